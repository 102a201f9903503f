/*
 * Pages through a copy of external media items shown as image cards in a ViewPager. Each page is
 * half the pager width on phones and the full width on tablets. instantiateItem inflates each
 * page, styles it for the pager mode, starts the image load when image loading is on, and
 * destroyItem removes it again. The Twitter and Instagram setters change only pages created after
 * they are called, and no pager state is saved.
 */
package ru.belrolia.reader5.adapter

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.DisplayUtils
import androidx.viewpager.widget.PagerAdapter
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.ExternalMedia
import ru.belrolia.reader5.holder.article.CornerType
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class ExternalMediaPagerAdapter constructor(
    context: Context,
    pData: ArrayList<ExternalMedia>
) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val mDatas = ArrayList<ExternalMedia>()
    /**
     * If both flags are set, the Twitter styling applies.
     */
    private var mIsTwitterPager = false
    private var mIsInstagramPager = false
    private var mListener: View.OnClickListener? = null

    init {
        mDatas.addAll(pData)
    }

    fun setListener(listener: View.OnClickListener?) {
        mListener = listener
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val v = inflater.inflate(R.layout.item_external_media, view, false)
        var sourceUrl: String? = null
        val imageView = v.findViewById<RoundedImageView>(R.id.item_external_media_enclosure_scaled_image_view)

        // Phones get 6 dp side margins on the image.
        if (!DisplayUtils.isTablet()) {
            val params = imageView.layoutParams as RelativeLayout.LayoutParams
            val dpToPx = DisplayUtils.dpToPx(6)
            params.rightMargin = dpToPx
            params.leftMargin = dpToPx
            imageView.layoutParams = params
        }

        imageView.ratio = 1.5

        if (mIsTwitterPager) {
            imageView.setRoundedCorners(12)
            imageView.cornerRadius = v.resources.getDimensionPixelSize(R.dimen.corner_radius_img_best)
        } else if (mIsInstagramPager) {
            imageView.setRoundedCorners(0)
        }

        val externalMedia = mDatas[position]


        val isLoadImages = isLoadingImage()
        var imageHeight = 0
        var imageWidth = 0

        // The URL comes from the item at this position, but width and height always come from item
        // 0. For types 20 and 60, the poster URL is loaded in place of the source URL.
        if (!mDatas.isEmpty()) {
            sourceUrl = if (externalMedia.type == 20 || externalMedia.type == 60) externalMedia.posterUrl else externalMedia.sourceUrl
            imageWidth = mDatas[0].width
            imageHeight = mDatas[0].height
        }

        // Twitter pages load without a loading listener.
        val imageLoadingListener: ExternalImageLoadingListener? = if (!mIsTwitterPager) {
            ExternalImageLoadingListener(
                CornerType.NoneRounded,
                sourceUrl,
                imageHeight,
                1,
                1
            )
        } else {
            null
        }

        if (isLoadImages) {
            // The loader config depends on whether item 0 is taller than it is wide.
            var options = ImageLoaderHelper.getInstance().getConfigInjectImage(imageHeight > imageWidth)

            ImageLoader.getInstance().displayImage(
                sourceUrl, imageView,
                options, imageLoadingListener
            )
        }

        view.addView(v, 0)
        v.isClickable = true

        // Pages instantiated before setListener is called keep no listener.
        if (mListener != null) {
            v.setOnClickListener(mListener)
        }

        return v
    }

    override fun destroyItem(container: ViewGroup, i: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return mDatas.size
    }

    override fun getPageWidth(position: Int): Float {
        // Half-width pages let two items show at once on phones.
        return if (DisplayUtils.isTablet()) 1f else 0.5f
    }

    override fun isViewFromObject(v: View, obj: Any): Boolean {
        return v == obj
    }

    /**
     * Every page counts as stale after a data change and is rebuilt.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    /**
     * Nothing is restored, matching saveState returning null.
     */
    override fun restoreState(arg0: Parcelable?, arg1: ClassLoader?) {}
    override fun saveState(): Parcelable? {
        return null
    }

    fun setTwitterPager() {
        mIsTwitterPager = true
    }

    fun setInstagramPager() {
        mIsInstagramPager = true
    }
}
