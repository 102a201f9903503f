/*
 * Renders one page of the gallery pager, either as a native ad fragment or as a zoomable image for
 * a Media item. Construction inflates the page layout and finds the image view. initAttacher wraps
 * that view in a PhotoViewAttacher, and initWithMedia then loads the image and hooks tap handling
 * onto that attacher, so initAttacher has to run first or the handlers are never set. Detaching
 * from the window releases the attacher and the drawable.
 */
package ru.belrolia.reader5.ui.gallery

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.NativeAdFragmentFactory
import de.greenrobot.event.EventBus
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.StubNativeAdsWrapper
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.gallery.events.OnImageGalleryTapped
import ru.belrolia.reader5.ui.gallery.utils.ImageLoaderHelper
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.util.ScreenUtils
import ru.belrolia.reader5.util.getFullScreenUrl
import ru.belrolia.reader5.util.getPhotoBookUrl
import uk.co.senab.photoview.PhotoViewAttacher

class GalleryViewPagerItemView : RelativeLayout {
    private var rootView: ViewGroup? = null
    var mainImageView: ImageView? = null
    /**
     * Null until initAttacher runs, and null again after the view is detached.
     */
    var mAttacher: PhotoViewAttacher? = null
    internal var actionBar: ActionBar? = null
    internal var progressBar: View? = null

    /**
     * All three constructors funnel into init, so the layout is inflated however the view is
     * created.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * initialize UI
     */
    internal fun init() {
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, and the returned root is this view itself.
        rootView = View.inflate(context, R.layout.gallery_best_view_pager_item, this) as ViewGroup
        // Requires the view's context to be an AppCompatActivity itself; a wrapped context throws
        // ClassCastException here.
        val activity = rootView?.context as AppCompatActivity
        actionBar = activity.supportActionBar
        mainImageView = rootView?.findViewById(R.id.main_imageView)
    }

    fun initAttacher() {
        // Each call builds a fresh attacher around mainImageView, starting at scale 1 with zooming
        // enabled.
        mAttacher = PhotoViewAttacher(mainImageView)
        mAttacher!!.setScale(1f, true)
        mAttacher!!.setZoomable(true)
    }

    /**
     * @param item , initialize with an AD Object
     */
    fun initWithAd(item: StubNativeAdsWrapper) {
        // The fragment goes into the host activity's gallery_fragment_id container with tag
        // adFragment; getActivity must resolve an activity from the context or the !! throws.
        val nativeAdFragment = NativeAdFragmentFactory.newInstance(item.adWrapperHashCode, 0)

        getActivity(context)!!.supportFragmentManager
                .beginTransaction()
                .add(R.id.gallery_fragment_id, nativeAdFragment, "adFragment")
                .commit()
    }

    /**
     * @param media, initialize with a Media Object
     * This function loads images based on media object
     */
    fun initWithMedia(media: Media?, isPhotoBook: Boolean) {
        // A null media leaves the page untouched: no image load and no tap handlers.
        if (media != null) {
            val fullImageWidth: Int
            val fullImageHeight: Int
            var imageWidth = media.posterWidth
            var imageHeight = media.posterHeight

            // fall back to the hi-res size
            if (imageWidth == 0) {
                imageWidth = media.hiresWidth
            }
            if (imageHeight == 0) {
                imageHeight = media.hiresHeight
            }

            // if there is no width and height for image
            if (imageWidth == 0) {
                imageWidth = ScreenUtils.scrWPx()
            }
            if (imageHeight == 0) {
                imageHeight = ScreenUtils.scrHPx()
            }

            if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                fullImageWidth = ScreenUtils.scrWPx()
                fullImageHeight = fullImageWidth * imageHeight / imageWidth
            } else {
                fullImageHeight = ScreenUtils.scrHPx()
                fullImageWidth = fullImageHeight * imageWidth / imageHeight
            }

            if (mainImageView != null) {

                var imageUrl: String = ""
                if (isPhotoBook)
                    imageUrl = getPhotoBookUrl(media)
                else
                    imageUrl = getFullScreenUrl(media)

                // With image loading turned off in settings, the media URL is replaced by a fixed
                // loopback address.
                if (!isLoadingImage()) {
                    imageUrl = "https://127.0.0.1"
                }

                // Both callbacks call update so the attacher recomputes its zoom for the new
                // drawable, and success also hides the placeholder; mAttacher may be null here if
                // initAttacher was never called or the view was detached.
                ImageLoaderHelper.loadImageToView(imageUrl, mainImageView!!, object : ImageLoaderHelper.Listener {
                    override fun onLoad() {
                        val galleryPlaceHolder: ReaderImageView? = this@GalleryViewPagerItemView.findViewById(R.id.galleryPlaceHolder)
                        if (galleryPlaceHolder != null) {
                            galleryPlaceHolder.visibility = View.GONE
                        }

                        mAttacher?.update()
                    }

                    override fun onFailed() {
                        mAttacher?.update()
                    }

                })
            }

            // Double tap toggles between maximum and minimum scale around the tap point, e.g. at
            // scale 1.5 with maximum 3 it zooms to 3, and a second double tap returns to the
            // minimum.
            mAttacher?.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {

                override fun onDoubleTap(ev: MotionEvent): Boolean {
                    if (mAttacher == null) {
                        return false
                    }
                    // An ArrayIndexOutOfBoundsException thrown while scaling is swallowed, and the
                    // double tap is still reported as consumed.
                    try {
                        val scale = mAttacher!!.scale
                        val x = ev.x
                        val y = ev.y
                        if (scale < mAttacher!!.maximumScale) {
                            mAttacher!!.setScale(mAttacher!!.maximumScale, x, y, true)
                        } else {
                            mAttacher!!.setScale(mAttacher!!.minimumScale, x, y, true)
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                    }

                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // A confirmed single tap is broadcast on the default EventBus and left
                    // unconsumed.
                    EventBus.getDefault().post(OnImageGalleryTapped())
                    return false
                }
            })

            // Photo taps go to the host context, which must implement ImageClickListener or the
            // cast throws ClassCastException.
            mAttacher?.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
                override fun onPhotoTap(view: View, x: Float, y: Float) {
                    (context as ImageClickListener).onClicked()
                }

                fun onOutsidePhotoTap() {
                    (context as ImageClickListener).onClicked()
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the drawable and attacher references so a detached page no longer holds its image.
        mainImageView?.setImageDrawable(null)
        mAttacher?.cleanup()
        // With the attacher nulled, a later initWithMedia skips listener setup until initAttacher
        // runs again.
        mAttacher = null
    }

    /**
     * Implemented by the context hosting this view to receive photo taps.
     */
    interface ImageClickListener {
        fun onClicked()
    }


}
