/*
 * Binds an article body item that embeds an Instagram post into a recycled list row, showing
 * caption, location, nickname, avatar and either one preview image or a swipeable pager of media.
 * onBind stores the item in mData, sets view visibility, points the three link listeners at the
 * item's URLs and sizes the preview from poster dimensions. For items with more than one media it
 * then calls setupPager, and it always ends with setupScheme for icon and fonts.
 * openInstagramVideo and setupPager dereference mData with !!, so they must only run after onBind
 * has stored an item. The companion's sSizeImage is shared by every instance.
 */
package ru.belrolia.reader5.holder.article

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import com.BaseBodyViewHolder
import com.ContextColorResolver
import com.DisplayUtils
import com.LinkClickListener
import com.PageIndicatorChangeListener
import com.nostra13.universalimageloader.core.ImageLoader
import com.rd.PageIndicatorView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.body.ExternalInstagramBodyItem
import ru.belrolia.reader4.ui.view.SizedViewPager
import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter
import ru.belrolia.reader5.listener.ArticleExternalGeneralItemOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import ru.belrolia.reader5.ui.gallery.utils.showImageViewerFragment
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.reader5.util.customtabs.openUrlInCustomTab
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import androidx.core.content.ContextCompat

class ArticleExternalInstSimpleItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {
    //Theme
    internal val imageInstagram: ImageView
    private val mediaButton: FrameLayout
    private val imageBody: RoundedImageView
    private val imageProfile: ImageView

    /**
     * Opens the item's url when the caption is tapped; onBind sets or clears the URL on every
     * bind.
     */
    private val mListener: ArticleExternalGeneralItemOnClickListener = ArticleExternalGeneralItemOnClickListener()
    /**
     * Opens originUrl from the Instagram icon.
     */
    private val mOpenInst: LinkClickListener = LinkClickListener()
    /**
     * Shared by nickname, location and avatar so all three open userProfileUrl.
     */
    private val mOpenInstProfile: LinkClickListener = LinkClickListener()
    private val caption: TextView
    private val locationName: TextView
    private val userNickname: TextView
    private val profileSpace: Space

    /**
     * pagerGroup and singleImageGroup are switched together in onBind so exactly one of them is
     * visible per bind.
     */
    private val pagerGroup: View
    private val singleImageGroup: View
    private val pager: SizedViewPager
    private val indicatorView: PageIndicatorView
    /**
     * Null until the first onBind; the click lambdas read it at click time, so they act on
     * whichever item is currently bound.
     */
    private var mData: ExternalInstagramBodyItem? = null
    /**
     * Kept so a rebind can detach the previous indicator listener before attaching a new one;
     * without this, recycled holders would stack listeners on the pager.
     */
    private var pageChangeListener: PageIndicatorChangeListener? = null

    init {
        mediaButton = itemView.findViewById(R.id.item_external_inst_simple_body_button_view_frame_layout)
        imageBody = itemView.findViewById(R.id.item_external_inst_simple_body_preview_image_view)
        imageProfile = itemView.findViewById(R.id.item_external_inst_simple_body_author_image_view)
        imageInstagram = itemView.findViewById(R.id.item_external_inst_simple_body_inst_button_view)
        caption = itemView.findViewById(R.id.item_external_inst_simple_body_caption_text_view)
        locationName = itemView.findViewById(R.id.item_external_inst_simple_body_profile_location_text_view)
        userNickname = itemView.findViewById(R.id.item_external_inst_simple_body_profile_name_text_view)
        profileSpace = itemView.findViewById(R.id.item_external_inst_simple_body_profile_space)

        pagerGroup = itemView.findViewById(R.id.item_external_pager_group)
        singleImageGroup = itemView.findViewById(R.id.item_external_inst_simple_body_background_layout)
        pager = itemView.findViewById(R.id.item_external_viewpager)
        indicatorView = itemView.findViewById(R.id.item_external_page_indicator)

        mediaButton.setBackground(ContextColorResolver.resolveDrawable(ctx, R.drawable.article_type_video_white))

        imageInstagram.setOnClickListener(mOpenInst)
        caption.setOnClickListener(mListener)
        locationName.setOnClickListener(mOpenInstProfile)
        userNickname.setOnClickListener(mOpenInstProfile)
        imageProfile.setOnClickListener(mOpenInstProfile)
        mediaButton.visibility = View.INVISIBLE
        mediaButton.isClickable = true
        mediaButton.visibility = View.GONE
        // The play button only becomes visible in onBind when the first media has type 20.
        mediaButton.setOnClickListener(View.OnClickListener { openInstagramVideo() })

        // Zero means not yet computed; the first holder fills the shared value and later holders
        // reuse it.
        if (sSizeImage == 0)
            sSizeImage = DisplayUtils.dpToPx(320)
        // On phones the pager gets a required aspect ratio of 1/3 and equal 18dp side margins;
        // tablets keep the layout's own values.
        if (!DisplayUtils.isTablet()) {
            pager.setRequiredAspectRation(1 / 3.0)
            val params = pager.layoutParams as RelativeLayout.LayoutParams
            params.leftMargin = DisplayUtils.dpToPx(18)
            params.rightMargin = params.leftMargin
            pager.layoutParams = params
        }
    }

    /**
     * Requires a bound item with at least one media and a non-null sourceUrl; an empty sourceUrl
     * does nothing. It first tries an external video player and falls back to a custom tab in the
     * host activity, skipping the fallback when no activity is found.
     */
    private fun openInstagramVideo() {
        val media = mData!!.medias!![0]
        var hasPlayer = false
        if (media.sourceUrl!!.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW)
            // Needed because the activity is started from the application context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(Uri.parse(media.sourceUrl!!), "video/*")
            // An exception from startActivity is swallowed and leaves hasPlayer false, so the
            // custom tab fallback still runs.
            if (IntentHelper.isCallable(ReaderApp.getInstance(), intent)) {
                try {
                    ReaderApp.getInstance().applicationContext.startActivity(intent)
                    hasPlayer = true
                } catch (e: Exception) {
                }
            }
            if (!hasPlayer) {
                val activity = getActivity(this.itemView.context)
                if (activity != null) {
                    openUrlInCustomTab(media.sourceUrl!!, activity)
                }
            }
        }
    }

    /**
     * Builds a fresh adapter on each bind. A page tap opens the image viewer over every media's
     * sourceUrl, starting at the pager's current page.
     */
    private fun setupPager() {
        if (mData!!.medias == null)
            return
        val adapter = ExternalMediaPagerAdapter(this.itemView.context, mData!!.medias!!)
        adapter.setInstagramPager()
        pager.adapter = adapter
        adapter.setListener(View.OnClickListener {
            val medias = ArrayList<Media>()
            for (m in mData!!.medias!!) {
                medias.add(Media("", "", "", m.sourceUrl, 0, "", "", "", "", 0, 0, ""))
            }
            showImageViewerFragment(imageBody.context, medias, pager.currentItem)
        })
        // A recycled holder could keep the previous item's page, so the pager is reset to the
        // first page.
        pager.setCurrentItem(0)
        adapter.notifyDataSetChanged()
        var pageCount = mData!!.medias!!.size
        // On phones an odd count above one drops by one: 5 media give 4 indicator dots and 3 give
        // 2. Even counts and tablets keep the full size.
        if (!DisplayUtils.isTablet() && !mData!!.medias!!.isEmpty() && mData!!.medias!!.size % 2 != 0) {
            if (mData!!.medias!!.size > 1)
                pageCount = mData!!.medias!!.size - 1
        }
        indicatorView.setCount(pageCount)
        // Removes the listener left from the previous bind before replacing it.
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        pageChangeListener = PageIndicatorChangeListener(indicatorView)
        pager.addOnPageChangeListener(pageChangeListener!!)
        // Syncs the indicator with the page just reset to 0.
        indicatorView.setSelection(pager.currentItem)
    }

    fun onBind(pData: ExternalInstagramBodyItem) {
        this.mData = pData
        // Set only when a caption is shown; its sole effect is the extra setCornerRadius(0) call
        // further down.
        var isCommentVisibleAndCircle = false
        // Defaults to true; when false the avatar always gets the placeholder, even if a URL
        // exists.
        val firstScreenLoadImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true)
        if (TextUtils.isEmpty(mData!!.captionText)) {
            caption.visibility = View.GONE
        } else {
            caption.visibility = View.VISIBLE
            caption.text = mData!!.captionText
            isCommentVisibleAndCircle = true
        }

        if (TextUtils.isEmpty(mData!!.locationName)) {
            locationName.visibility = View.GONE
            // The spacer takes the location line's place when there is no location.
            profileSpace.visibility = View.VISIBLE
        } else {
            locationName.visibility = View.VISIBLE
            profileSpace.visibility = View.GONE
            locationName.text = mData!!.locationName
        }
        if (TextUtils.isEmpty(mData!!.userNickname)) {
            userNickname.visibility = View.GONE
        } else {
            userNickname.visibility = View.VISIBLE
            userNickname.text = mData!!.userNickname
        }

        if (isCommentVisibleAndCircle) {
            imageBody.setCornerRadius(0)
            imageBody.setRoundedCorners(0)
        } else {
            imageBody.setRoundedCorners(0)
        }

        // Empty URLs are stored as null so a recycled row never keeps the previous item's link.
        if (TextUtils.isEmpty(mData!!.url)) {
            mListener.setUrl(null)
        } else {
            mListener.setUrl(mData!!.url)
        }
        if (TextUtils.isEmpty(mData!!.originUrl)) {
            mOpenInst.url = null
        } else {
            mOpenInst.url = mData!!.originUrl
        }
        if (TextUtils.isEmpty(mData!!.userProfileUrl)) {
            mOpenInstProfile.url = null
        } else {
            mOpenInstProfile.url = mData!!.userProfileUrl
        }
        // Reset on every bind because the holder is recycled; shown again only for a video first
        // media.
        mediaButton.visibility = View.GONE
        if (pData.medias != null && pData.medias!!.size > 0) {
            val firstMedia = pData.medias!![0]
            // 20 is the video media type
            if (firstMedia.type == 20) {
                mediaButton.visibility = View.VISIBLE
            }
        }

        imageBody.visibility = View.VISIBLE
        // Captures pData rather than mData. A null or empty media list makes the tap a no-op, a
        // type 20 first media plays the video, and anything else opens the viewer on the first
        // image alone.
        imageBody.setOnClickListener {
            val firstMedia = pData.medias?.firstOrNull() ?: return@setOnClickListener
            if (firstMedia.type == 20) {
                openInstagramVideo()
            } else {
                val medias = ArrayList<Media>()
                medias.add(Media("", "", "", pData.medias!![0].sourceUrl, 0, "", "", "", "", 0, 0, ""))
                showImageViewerFragment(imageBody.context, medias, 0)
            }
        }

        var mediaUrl: String? = null
        val posterW: Int
        val posterH: Int
        // If either poster side is 0, the fallback is a 3:2 landscape box based on sSizeImage. For
        // example, with sSizeImage of 840 px, posterH is 840 and posterW is 1260. The ratio below
        // is width over height of the scaled pair.
        if (mData!!.posterWidth != 0 && mData!!.posterHeight != 0) {
            posterW = mData!!.posterWidth
            posterH = mData!!.posterHeight
        } else {
            posterH = sSizeImage
            posterW = (posterH / 2.0 * 3.0).toInt()
        }
        val scaledDimensions = DisplayUtils.getScaledDimension(posterW, posterH, sSizeImage)
        val ratio = scaledDimensions[0] / scaledDimensions[1].toDouble()
        imageBody.setRatio(ratio)
        val singleImage: Boolean
        // A null list still shows the single-image group but leaves singleImage false, so nothing
        // is loaded into imageBody. Lists of 0 or 1 use the single image, and longer lists use the
        // pager.
        if (mData!!.medias == null) {
            pagerGroup.visibility = View.GONE
            singleImageGroup.visibility = View.VISIBLE
            singleImage = false
        } else if (mData!!.medias!!.size <= 1) {
            pagerGroup.visibility = View.GONE
            singleImageGroup.visibility = View.VISIBLE
            singleImage = true
        } else {
            pagerGroup.visibility = View.VISIBLE
            singleImageGroup.visibility = View.GONE
            setupPager()
            singleImage = false
        }

        // Non-video media show sourceUrl and videos show posterUrl. An empty list leaves mediaUrl
        // null.
        if (singleImage) {
            if (mData!!.medias != null && !mData!!.medias!!.isEmpty() && mData!!.medias!![0] != null) {
                mediaUrl = if (mData!!.medias!![0].type != 20) {
                    mData!!.medias!![0].sourceUrl
                } else {
                    mData!!.medias!![0].posterUrl
                }
            }
        }
        val listener = ExternalImageLoadingListener(CornerType.NoneRounded, mediaUrl, sSizeImage, 1, 1)
        if (singleImage) {
            // The config is picked by portrait orientation; the 1260×840 fallback is landscape, so
            // false is passed.
            val config = ImageLoaderHelper.getInstance().getConfigInjectImage(posterH > posterW)
            ImageLoader.getInstance().displayImage(mediaUrl, imageBody, config, listener)
        }
        // The avatar URL is loaded only when the loading setting is on and a URL exists. Otherwise
        // the background is cleared and the placeholder is shown, so no stale avatar from a
        // previous row remains.
        if (firstScreenLoadImage) {
            if (!TextUtils.isEmpty(mData!!.userAvatarUrl)) {
                imageProfile.visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(mData!!.userAvatarUrl, imageProfile,
                        ImageLoaderHelper.getInstance().roundedAvatarImage)
            } else {
                imageProfile.background = null
                imageProfile.setImageResource(R.drawable.ic_article_author_placeholder)
                imageProfile.visibility = View.VISIBLE
            }
        } else {
            imageProfile.background = null
            imageProfile.setImageResource(R.drawable.ic_article_author_placeholder)
            imageProfile.visibility = View.VISIBLE
        }
        // Runs last so icon and fonts match the current theme on every bind.
        setupScheme()
    }

    override fun setupScheme() {
        // Theme 0 uses instagram_icon and any other value uses the white variant.
        val instagramIcon = if (mTheme == 0) R.drawable.instagram_icon else R.drawable.instagram_icon_white
        imageInstagram.setImageResource(instagramIcon)
        caption.applyScaledFont(R.font.social_text_r)
        locationName.applyScaledFont(R.font.social_mention_m)
    }

    companion object {
        private val TAG = ArticleExternalInstSimpleItemHolder::class.java.simpleName
        /**
         * Shared by all holders; 0 means the init block has not computed it yet.
         */
        private var sSizeImage = 0
    }
}
