/*
 * Shows an article body item whose first media is an animated GIF. onBind shows a static poster
 * sized from the media's dimensions. A tap on the media button downloads the GIF file once and
 * decodes it into gifFromPath, and later taps toggle play and pause. mData and gifFromPath hold
 * the per-binding state. onBind recycles and clears the drawable so a reused holder never keeps an
 * earlier item's animation. Download results are applied only while the holder still shows the
 * item that started the download.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.BaseBodyViewHolder
import com.DisplayUtils
import com.DownloadListener
import com.FileDownloadTask
import com.nostra13.universalimageloader.core.ImageLoader
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.ui.view.VisibilityCheckerView
import ru.belrolia.reader5.listener.GifOnClickListener
import ru.belrolia.reader5.listener.GifViewVisibilityListener
import ru.belrolia.reader5.listener.imageloader.ImageLoaderListenerBase
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.ui.utils.isVisible
import ru.belrolia.reader4.ui.view.ScaledImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import java.io.IOException

/**
 * Acts as the DownloadListener for its own downloads, so a finished download goes through onLoaded
 * and onFailed below.
 */
class ArticleGifItemHolder(v: View) : BaseBodyViewHolder(v), DownloadListener {

    private val mediaButton: FrameLayout =  itemView.findViewById<FrameLayout>(R.id.item_body_gif_button_view_frame_layout)
    private val mVisibilityChecker: VisibilityCheckerView =  v.findViewById<VisibilityCheckerView>(R.id.item_body_gif_visibility_checker)

    private val image: ImageView =  v.findViewById<ImageView>(R.id.item_body_gif_preview_image_view)
    /**
     * Declared nullable. While it is null, changePlayingState does nothing and no animation can be
     * shown.
     */
    private val gifView: GifImageView? = v.findViewById<GifImageView?>(R.id.item_body_gif_gif_view)
    private val description: TextView = v.findViewById<TextView>(R.id.item_body_gif__description_text_view)

    private val mOnGifClickListener: View.OnClickListener = GifOnClickListener(this)
    /**
     * Non-null only after a download for the current binding decoded successfully. onBind recycles
     * it and resets it to null.
     */
    private var gifFromPath: GifDrawable? = null
    /**
     * Compared by identity in the download callback to tell whether the holder has been rebound
     * since the download began.
     */
    private var mData: BodyItem? = null

    init {
        mediaButton.isClickable = true
        mediaButton.setOnClickListener {
            mData?.let {
                // A tap does nothing unless the first media exists and has a non-empty sourceUrl.
                if (mData!!.medias != null && mData!!.medias!!.isNotEmpty() && !TextUtils.isEmpty(mData!!.medias!![0].sourceUrl)) {
                    // Once the GIF is decoded, a tap only toggles playback, so the file is not
                    // downloaded again.
                    if (gifFromPath != null) {
                        changePlayingState()
                    } else {
                        val requested = it
                        val downloadTask = FileDownloadTask(ReaderApp.getInstance(), object : DownloadListener {
                            override fun onLoaded(pPathName: String) {
                                // If the holder was rebound to another item while the download
                                // ran, the file is dropped, so the GIF never appears in the wrong
                                // row.
                                if (mData === requested) this@ArticleGifItemHolder.onLoaded(pPathName)
                            }

                            override fun onFailed(pRequestedUrl: String) {
                                this@ArticleGifItemHolder.onFailed(pRequestedUrl)
                            }
                        }, mData!!.medias!![0].sourceUrl)
                        downloadTask.executeTask(FileDownloadTask::class.java.simpleName, null)
                    }
                }
            }
        }
        // The size is shared by all instances through the companion object and is converted from
        // 320 dp only the first time a holder is created.
        if (sSizeImage == 0) {
            sSizeImage = DisplayUtils.dpToPx(320)
        }
    }

    /**
     * Both the drawable and the view must be present. Pausing brings the media button back and
     * detaches the view's click listener. Starting hides the button (INVISIBLE keeps its space),
     * hides the poster and lets taps on the GIF go to GifOnClickListener.
     */
    fun changePlayingState() {
        gifFromPath?.let { gifFromPath ->
            gifView?.let { gifView ->
                if (gifFromPath.isPlaying) {
                    gifFromPath.pause()
                    gifView.setOnClickListener(null)
                    mediaButton.visibility = View.VISIBLE
                } else {
                    mediaButton.visibility = FrameLayout.INVISIBLE;
                    gifFromPath.start()
                    gifView.setOnClickListener(mOnGifClickListener)
                    image.visibility = View.GONE;
                }
            }
        }
    }

    fun onBind(pData: BodyItem) {
        // If there is no usable first media, every bit of per-binding state is reset and the
        // poster area stays empty.
        if (pData.medias == null || pData.medias!!.isEmpty() || pData.medias!![0] == null) {
            mData = null
            gifView?.setImageDrawable(null)
            gifFromPath?.recycle()
            gifFromPath = null
            mediaButton.visibility = View.VISIBLE
            image.visibility = View.VISIBLE
            description.visibility = View.GONE
            return
        }
        // Recycles the previous drawable before anything new is bound, so its memory is freed even
        // when the row is reused.
        gifView?.setImageDrawable(null)
        gifFromPath?.recycle()
        gifFromPath = null

        mediaButton.visibility = View.VISIBLE
        mData = pData
        image.visibility = View.VISIBLE
        val media = mData!!.medias!![0]
        if (TextUtils.isEmpty(media.title)) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = media.title
        }
        var imageWidth = 0
        var imageHeight = 0
        var scaleOption = 0
        // Size precedence is hi-res dimensions, then poster dimensions, then a 3:2 fallback box.
        // For example, if sSizeImage is 960 px, the fallback gives 1440 × 960 with scale option
        // 10.
        if (media.hiresWidth != 0 && media.hiresHeight != 0) { // orig
            val yinF = media.hiresWidth
            val xinF = media.hiresHeight
            imageWidth = media.hiresWidth
            imageHeight = media.hiresHeight
            scaleOption = 0
        } else if (media.posterWidth != 0 && media.posterHeight != 0) { // poster
            val yinF = media.hiresWidth
            val xinF = media.posterHeight
            imageWidth = media.posterWidth
            imageHeight = media.posterHeight
            scaleOption = 0
        } else {
            imageHeight = sSizeImage
            imageWidth = (imageHeight / 2.0 * 3).toInt()
            scaleOption = 10
        }
        // recalculating picture size
        val sizeScaled = DisplayUtils.getScaledDimension(imageWidth, imageHeight, sSizeImage)
        // Aspect ratio is the first scaled value over the second. The preview must be a
        // ScaledImageView in the layout, or the cast below throws.
        val inV = sizeScaled[0] / sizeScaled[1].toDouble()
        (image as ScaledImageView).setRatio(inV)
        var url = media.posterUrl
        // When there is no poster URL, one is built from the media id using the scaled size and
        // the chosen scale option.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(media.id)) {
            url = ApiEngineHelper.getInstance().getImageUrlOfType(ctx, media.issuer, media.id!!, sizeScaled[1], sizeScaled[0], scaleOption, media.etag)
        }
        if (url != null) {
            // Rounding depends on whether the description is visible, so the description's
            // visibility has to be set before this call.
            ImageLoader.getInstance().displayImage(url, image, ImageLoaderHelper.getInstance().configInjectImageRounded(description.isVisible), ImageLoaderListenerBase(CornerType.NoneRounded, sizeScaled[0], sizeScaled[1]))
        }
        setupScheme()
    }

    /**
     * On IOException gifFromPath stays null and nothing else changes.
     */
    override fun onLoaded(pPathName: String) {
        try {
            gifFromPath = GifDrawable(pPathName)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (gifFromPath == null) return
        // The visibility checker receives this exact drawable, so it can react when the row
        // scrolls in or out of view.
        mVisibilityChecker.setOnViewVisibilityListener(GifViewVisibilityListener(this, gifFromPath))
        // The drawable is paused first, so changePlayingState takes its start branch: playback
        // begins, the button hides and the poster is removed.
        gifFromPath!!.pause()
        gifView!!.setImageDrawable(gifFromPath)
        changePlayingState()
    }

    override fun onFailed(pRequestedUrl: String) {
    }

    override fun setupScheme() {
        applyScaledFont(description, R.style.paragraph_1_r)
    }

    fun showPreview() {
        image.visibility = View.VISIBLE
    }

    companion object {
        private val TAG: String = ArticleGifItemHolder::class.java.simpleName
        /**
         * Zero means the size has not been computed yet.
         */
        private var sSizeImage = 0
    }
}
