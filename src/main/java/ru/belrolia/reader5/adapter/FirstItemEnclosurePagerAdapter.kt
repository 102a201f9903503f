/*
 * Supplies ViewPager pages for an article's leading media, built from a Media list copied into
 * mDatas. instantiateItem builds one of two kinds of page: a MediaViewHolder page, or a rounded
 * image page loaded through the Universal Image Loader. Only the image page is made clickable.
 * Each page is keyed by its own root view. getItemPosition makes the pager rebuild every page
 * after either setMedia overload calls notifyDataSetChanged. Once the Quiz overload has set quiz,
 * a click opens the quiz instead of the image viewer.
 */
package ru.belrolia.reader5.adapter

import android.content.Context
import android.content.res.Resources
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import androidx.core.content.ContextCompat
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import com.DisplayUtils
import com.MediaViewHolder
import androidx.annotation.MainThread
import androidx.core.view.ViewCompat
import com.ScreenUtils2
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader5.holder.article.CornerType
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.gallery.utils.showImageViewerFragment
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class FirstItemEnclosurePagerAdapter(context: Context, pData: ArrayList<Media>?) : PagerAdapter() {
    private val mDatas: ArrayList<Media>
    private val mFullData: ArrayList<IBodyItem>
    private val inflater: LayoutInflater
    /**
     * These size fields are shared by init and every instantiateItem call, so an image page whose
     * media has an empty id passes the last values left by the constructor or an earlier page to
     * its loading listener.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * Only the Quiz overload of setMedia sets this, and the list overload never clears it, so
     * while it is non-null every image page click goes to the quiz.
     */
    internal var quiz: Quiz? = null
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val item = mDatas[position]
        val imageLayout: View
        // Media of type 50 or 20, or marked as hires, get the MediaViewHolder layout bound against
        // the full body list, and no click listener or transition name is set for them here.
        if (item.type == 50
            || item.type == 20
            || item.isUseHires
        ) {
            val vh = MediaViewHolder(inflater.inflate(R.layout.item_first_media, view, false))
            vh.bindMedia(item, mFullData)
            imageLayout = vh.itemView
            view.addView(imageLayout, 0)
        } else {
            imageLayout = inflater.inflate(R.layout.first_item_page_image, view, false)
            val imageView: RoundedImageView =
                imageLayout.findViewById<View?>(R.id.item_first_news_enclosure_image_view) as RoundedImageView
            var url: String? = null
            try {
                if (!TextUtils.isEmpty(item.id)) {
                    imageView.setRatio(1.5)
                    imageWidth = DisplayUtils.dpToPx(320)
                    // Width is 320 dp in pixels and height follows the 1.5 ratio set on the view,
                    // e.g. 960 px wide gives 640 px high.
                    imageHeight = (imageWidth / 1.5).toInt()
                    // The url is built only when the media has an id; otherwise it stays null and
                    // is handed to the loader as is.
                    url = ApiEngineHelper.getInstance().getImageUrlOfType(
                        imageView.context,
                        item.issuer,
                        item.id!!,
                        imageHeight,
                        imageWidth,
                        10,
                        item.etag
                    )
                }
                val displayImageOptions: DisplayImageOptions =
                    ImageLoaderHelper.getInstance().getConfigInjectImage(false)
                // With image loading off in settings, the url becomes a fixed loopback address and
                // the options' fail drawable is set on the view before the load is requested.
                if (!isLoadingImage()) {
                    url = "https://127.0.0.1"
                    imageView.setImageDrawable(displayImageOptions.getImageOnFail(imageView.getResources()))
                }
                // The listener gets the top-rounded corner type, the url actually requested, and
                // the height twice with the width between them.
                val listener: ExternalImageLoadingListener = ExternalImageLoadingListener(
                    CornerType.TopRounded,
                    url,
                    imageHeight,
                    imageWidth,
                    imageHeight
                )
                ImageLoader.getInstance().displayImage(url, imageView, displayImageOptions, listener)
            } catch (e: Resources.NotFoundException) {
                imageView.setBackgroundColor(
                    ContextCompat.getColor(
                        imageView.context,
                        R.color.other_message
                    )
                )
            }
            view.addView(imageLayout, 0)
            imageLayout!!.isClickable = true
            // The name is unique per position, e.g. page 3 gets "3_image".
            ViewCompat.setTransitionName(
                imageView,
                position.toString() + "_image"
            )
            // A set quiz takes priority; otherwise only type 10 media open the image viewer, which
            // receives the media and the full body list.
            imageLayout.setOnClickListener(View.OnClickListener {
                val currentQuiz = quiz
                if (currentQuiz != null) {
                    ScreenUtils2.openQuiz(currentQuiz)
                } else if (item.type == 10) {
                    val toUrl: Media = mDatas[position]
                    showImageViewerFragment(
                        imageView,
                        toUrl, mFullData
                    )
                } else if (item.type != 50 && item.type != 60 || TextUtils.isEmpty(item.sourceUrl)) {
                    item.type
                }
            })
        }
        return imageLayout
    }

    /**
     * instantiateItem returns the page's root view as the key, so it can be removed directly.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * The pager gets no adapter state from saveState to restore, so pages come only from what the
     * adapter currently holds.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
    override fun saveState(): Parcelable? {
        return null
    }

    /**
     * Reporting every page as gone makes the pager destroy and rebuild all pages on
     * notifyDataSetChanged, which is how setMedia refreshes what is shown.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Both lists are copied into the adapter's own lists, so later changes to the caller's lists
     * do not reach the pager until setMedia runs again.
     */
    @MainThread
    fun setMedia(pData: ArrayList<Media>, pFullData: ArrayList<IBodyItem>) {
        mDatas.clear()
        mDatas.addAll(pData)
        mFullData.clear()
        mFullData.addAll(pFullData)
        notifyDataSetChanged()
    }

    /**
     * The quiz is stored even without a cover; in that case the pages and the full body list stay
     * as they were and no refresh happens.
     */
    @MainThread
    fun setMedia(pData: Quiz, pFullData: ArrayList<IBodyItem>) {
        quiz = pData
        val medias = ArrayList<Media>()
        val image: Media? = pData.cover
        if (image != null) {
            medias.add(image)
            this.setMedia(medias, pFullData)
        }
    }

    override fun getCount(): Int {
        return mDatas.size
    }

    init {
        mDatas = ArrayList()
        mFullData = ArrayList()
        inflater = LayoutInflater.from(context)
        imageWidth = DisplayUtils.dpToPx(320)
        imageHeight = if (DisplayUtils.getOrientation(context) == 2) {
            imageWidth
        } else {
            imageWidth
        }
        // A null list leaves the pager with no pages until setMedia is called.
        if (pData != null) {
            mDatas.addAll(pData)
        }
    }
}
