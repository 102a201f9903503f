/*
 * Binds a social-post body item (its text, author, date, avatar and attached media) into a list
 * row that gets reused. The constructor looks up the views once and attaches shared click
 * listeners, and onBind swaps their target URLs on every bind. onBind picks one of three media
 * layouts from the size of the media list: no media area, a single preview image loaded through
 * ImageLoader, or a swipeable pager with a page indicator built by setupPager. setupPager reads
 * the item stored by onBind, so it may only run after mData is set.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import com.BaseBodyViewHolder
import com.DisplayUtils
import com.LinkClickListener
import com.PageIndicatorChangeListener
import com.TimeFormatter
import com.nostra13.universalimageloader.core.ImageLoader
import com.rd.PageIndicatorView

import java.util.ArrayList

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.body.ExternalMedia
import ru.belrolia.reader4.data.article.body.ExternalVkBodyItem
import ru.belrolia.reader4.ui.view.SizedViewPager
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter
import ru.belrolia.reader5.listener.ArticleExternalGeneralItemOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.gallery.utils.showImageViewerFragment
import ru.belrolia.reader5.ui.view.RoundedImageView

/**
 * The same instance is rebound to different items as the list scrolls, so every bind must reset
 * each view's visibility and each listener URL.
 */
class ArticleExternalVkItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    companion object {
        private val TAG = ArticleExternalVkItemHolder::class.java.simpleName

        /**
         * Shared by all holders: a target image size in pixels, computed from 320 dp by the first
         * holder created and then reused as the size bound for previews.
         */
        private var sSizeImage = 0
    }

    private val mediaButton: FrameLayout
    private val imageBody: RoundedImageView
    private val imageProfile: ImageView
    private val imageVk: ImageView
    private val caption: TextView
    private val mListener: ArticleExternalGeneralItemOnClickListener
    private val mOpenVk: LinkClickListener
    private val mOpenVkProfile: LinkClickListener
    private val publishedAt: TextView
    private val userNickname: TextView
    private val profileSpace: Space
    private val pager: SizedViewPager
    private val indicatorView: PageIndicatorView
    private val pagerGroup: View
    private val singleImageGroup: View

    /**
     * Item from the latest onBind; setupPager and the pager's click handler read it, so they see
     * whichever item is bound when they run.
     */
    private var mData: ExternalVkBodyItem? = null
    /**
     * Kept so the next setupPager can detach it before adding a new one; otherwise the pager would
     * collect one listener per past bind.
     */
    private var pageChangeListener: PageIndicatorChangeListener? = null


    init {
        mediaButton = itemView.findViewById<View>(R.id.item_external_vk_body_button_view_frame_layout) as FrameLayout
        imageBody = itemView.findViewById<View>(R.id.item_external_vk_body_preview_image_view) as RoundedImageView
        imageProfile = itemView.findViewById<View>(R.id.item_external_vk_body_author_image_view) as ImageView
        imageVk = itemView.findViewById<View>(R.id.item_external_vk_body_vk_button_view) as ImageView
        mListener = ArticleExternalGeneralItemOnClickListener()
        mOpenVk = LinkClickListener()
        mOpenVkProfile = LinkClickListener()
        profileSpace = itemView.findViewById<View>(R.id.item_external_vk_body_profile_space) as Space
        pagerGroup = itemView.findViewById(R.id.item_external_pager_group)
        singleImageGroup = itemView.findViewById(R.id.item_external_vk_body_background_layout)

        pager = itemView.findViewById<View>(R.id.item_external_viewpager) as SizedViewPager
        indicatorView = itemView.findViewById<View>(R.id.item_external_page_indicator) as PageIndicatorView
        caption = itemView.findViewById<View>(R.id.item_external_vk_body_caption_text_view) as TextView
        publishedAt = itemView.findViewById<View>(R.id.item_external_vk_body_profile_location_text_view) as TextView
        userNickname = itemView.findViewById<View>(R.id.item_external_vk_body_profile_name_text_view) as TextView
        // On phones the pager gets a 1/3 aspect ratio and 18 dp side margins; tablets keep the
        // layout's values.
        if (!DisplayUtils.isTablet()) {
            pager.setRequiredAspectRation(1.0/3.0)
            val layoutParams = pager.layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = DisplayUtils.dpToPx(18)
            layoutParams.rightMargin = layoutParams.leftMargin
            pager.layoutParams = layoutParams
        }
        // onBind later replaces this with its own click handler for the preview image.
        imageBody.setOnClickListener(mListener)
        mediaButton.setVisibility(View.INVISIBLE)
        imageProfile.setOnClickListener(mOpenVkProfile)
        userNickname.setOnClickListener(mOpenVkProfile)

        publishedAt.setOnClickListener(mOpenVkProfile)
        caption.setOnClickListener(mListener)
        imageVk.setOnClickListener(mOpenVk)
        // Only the first holder computes the size; later holders reuse the cached value.
        if (sSizeImage == 0) {
            sSizeImage = DisplayUtils.dpToPx(320)
        }
    }

    /**
     * Builds a new adapter for the bound item's media list on each call and resets the pager to
     * the first page; it returns early when the list is null.
     */
    private fun setupPager() {
        if (mData!!.medias == null) {
            return
        }
        val adapter = ExternalMediaPagerAdapter(itemView.context, mData!!.medias!!)
        adapter.setTwitterPager()
        pager.adapter = adapter
        // Tapping a page opens the image viewer over the poster URLs of every media item, starting
        // at the page currently shown.
        adapter.setListener { view ->
            val pList = ArrayList<Media>()
            for (media in mData!!.medias!!) {
                pList.add(Media("", "", "", media.posterUrl, 0, "", "", "", "", 0, 0, ""))
            }
            showImageViewerFragment(imageBody.context, pList, pager.currentItem)
        }
        pager.currentItem = 0
        adapter.notifyDataSetChanged()
        // Example on a phone: 5 items give 4 dots and 3 give 2, while 1, 2 or 4 items keep their
        // count; tablets always use the full size.
        var count = mData!!.medias!!.size;
        if (!DisplayUtils.isTablet()) {
            // On phones an odd number of pages (more than one) shows one indicator dot less
            if (mData!!.medias!!.isNotEmpty() && mData!!.medias!!.size % 2 != 0 && mData!!.medias!!.size > 1) {
                count = mData!!.medias!!.size - 1;
            }
        }
        indicatorView!!.setCount(count)
        // Detach the listener from the previous bind before adding a fresh one tied to this
        // indicator.
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        val listener = PageIndicatorChangeListener(indicatorView!!)
        pageChangeListener = listener
        pager!!.addOnPageChangeListener(listener)
        indicatorView!!.setSelection(pager!!.currentItem)
    }

    /**
     * Must be called for every bind: each text field is hidden when empty, and every listener URL
     * is reset to null or to the new value, so no link from the previous item remains.
     */
    fun onBind(pData: ExternalVkBodyItem) {
        mData = pData
        val loadImage = isLoadingImage();
        var hasCaption = false;
        if (TextUtils.isEmpty(mData!!.text)) {
            caption.visibility = View.GONE
        } else {
            hasCaption = true;
            caption.visibility = View.VISIBLE
            caption.text = mData!!.text
        }
        // The stored timestamp is multiplied by 1000 before formatting; when the result is empty,
        // the date row is hidden and a spacer takes its place.
        val date = TimeFormatter.getInstance().formatDate(mData!!.publishedAt * 1000)

        if (TextUtils.isEmpty(date)) {
            publishedAt.visibility = View.GONE
            profileSpace.visibility = View.VISIBLE
        } else {
            publishedAt.visibility = View.VISIBLE
            profileSpace.visibility = View.GONE
            publishedAt.text = date
        }
        if (TextUtils.isEmpty(mData!!.userNickname)) {
            userNickname.visibility = View.GONE
        } else {
            userNickname.visibility = View.VISIBLE
            userNickname.text = mData!!.userNickname
        }
        // With a caption, the preview gets square corners; without one, it gets rounded corners
        // sized from the dimension resource.
        if (hasCaption) {
            imageBody.setCornerRadius(0)
            imageBody.roundedCorners = 0
        } else {
            imageBody.roundedCorners = 12
            imageBody.setCornerRadius(ctx!!.resources.getDimensionPixelSize(R.dimen.corner_radius_img_best))
        }

        if (TextUtils.isEmpty(mData!!.url)) {
            mListener.setUrl(null);
        } else {
            mListener.setUrl(mData!!.url);
        }

        if (TextUtils.isEmpty(mData!!.originUrl)) {
            mOpenVk.url = null;
        } else {
            mOpenVk!!.url = mData!!.originUrl
        }

        if (TextUtils.isEmpty(mData!!.userProfileUrl)) {
            mOpenVkProfile.url = null;
        } else {
            mOpenVkProfile!!.url = mData!!.userProfileUrl
        }

        imageBody.visibility = View.VISIBLE
        // Opens the viewer only when the first media item has type 10, showing its poster as a
        // single page; a tap does nothing for other types or an empty list.
        imageBody.setOnClickListener {
            if (pData.medias?.firstOrNull()?.type == 10) run {
                val pList = ArrayList<Media>()
                pList.add(Media("", "", "", pData.medias!![0].posterUrl, 0, "", "", "",
                    "", 0, 0, "")
                )
                showImageViewerFragment(
                    imageBody.getContext(),
                    pList,
                    0
                )
            }
        }
        val imgWidth: Int
        val imgHeight: Int
        // Uses the poster's own size when both sides are known; otherwise it takes height
        // sSizeImage and width 1.5 times that, so 960 px high gives 1440 px wide, a 3:2 shape.
        if (mData!!.posterWidth != 0 && mData!!.posterHeight != 0) {
            imgWidth = mData!!.posterWidth
            imgHeight = mData!!.posterHeight
        } else {
            imgHeight = sSizeImage
            imgWidth = (sSizeImage.toDouble() / 2.0 * 3.0).toInt()
        }
        val wh = DisplayUtils.getScaledDimension(imgWidth, imgHeight, sSizeImage)
        // The ratio of the scaled pair sets the preview's shape before any bitmap arrives.
        imageBody.setRatio(wh[0].toDouble() / wh[1])

        // Stays true only on the branch with zero or one media item, which is the only case where
        // the single preview image is loaded below.
        var noImages = true;

        if (mData!!.medias == null) {
            noImages = false;
            pagerGroup.visibility = View.GONE;
            singleImageGroup.visibility = View.GONE;
        } else if (mData!!.medias!!.size <= 1) {
            pagerGroup.visibility = View.GONE;
            singleImageGroup.visibility = View.VISIBLE;
        } else {
            noImages = false;
            pagerGroup.visibility = View.VISIBLE;
            singleImageGroup.visibility = View.GONE;
            setupPager();
        }

        var loadImageUrl: String? = null;
        if (noImages) {
            // For the single preview, a first item of type 20 supplies its poster URL and any
            // other type its source URL; an empty list leaves the URL null.
            if (mData!!.medias != null && mData!!.medias!!.isNotEmpty() && mData!!.medias!![0] != null) {
                if (mData!!.medias!![0].type == 20) {
                    loadImageUrl = mData!!.medias!![0].posterUrl;
                } else {
                    loadImageUrl = mData!!.medias!![0].sourceUrl;
                }
            }
        }

        if (noImages) {
            var displayUrl = loadImageUrl;
            // When image loading is turned off in settings, a fixed local address goes to the
            // image view, while the loading listener still receives the real URL.
            if (!loadImage) {
                displayUrl = "https://127.0.0.1";
            }
            ImageLoader.getInstance().displayImage(displayUrl
                , imageBody
                , ImageLoaderHelper.getInstance().configArticleImage
                , ExternalImageLoadingListener(CornerType.NoneRounded,
                    loadImageUrl,
                    sSizeImage, 1, 1)
            )
        }
        // When loading is off or there is no avatar URL, the placeholder drawable is shown and the
        // background is cleared; the avatar view stays visible either way.
        if (loadImage && !TextUtils.isEmpty(mData!!.userAvatarUrl)) {
            imageProfile.visibility = View.VISIBLE;
            ImageLoader.getInstance().displayImage(mData!!.userAvatarUrl,
                imageProfile,
                ru.belrolia.reader5.util.imageloader.ImageLoaderHelper.getInstance().roundedAvatarImage)
        } else {
            imageProfile.background = null;
            imageProfile.setImageResource(R.drawable.ic_article_author_placeholder);
            imageProfile.visibility = View.VISIBLE;
        }
        // Reapplies the scaled text styles to the caption and date on every bind.
        setupScheme();
        setupTypefaceSize();
    }

    override public fun setupScheme() {
        applyScaledFont(caption, R.style.social_text_r)
        applyScaledFont(publishedAt, R.style.social_date_m)
    }

    private fun setupTypefaceSize() {
    }
}
