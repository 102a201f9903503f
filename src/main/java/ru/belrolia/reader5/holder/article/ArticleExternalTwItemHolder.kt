/*
 * Binds one Twitter-style embedded post inside an article body to a recycled list row, covering
 * the author, an optional quoted reply, a caption and either one image or a paged media gallery.
 * Views are looked up once at construction, and `onBind` fills them from an `ExternalTwBodyItem`
 * on every rebind. Three click listeners are created once per holder, and their URLs are replaced
 * on each bind, so clicks always open links from the latest item. `onBind` stores `mData` before
 * calling `setupPager`, which reads it. Images load only when the image-loading setting allows it;
 * otherwise placeholders are shown.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.BaseBodyViewHolder
import com.DisplayUtils
import com.LinkClickListener
import com.PageIndicatorChangeListener
import com.nostra13.universalimageloader.core.ImageLoader
import com.rd.PageIndicatorView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.ExternalTwBodyItem
import ru.belrolia.reader4.ui.view.SizedViewPager
import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter
import ru.belrolia.reader5.listener.ArticleExternalGeneralItemOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class ArticleExternalTwItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    companion object {
        private val TAG: String = ArticleExternalTwItemHolder::class.java.simpleName
        /**
         * Shared by every holder and computed once on first construction as 320 dp in pixels; it
         * is the target image size for scaling and for the fallback poster height.
         */
        private var sSizeImage = 0
    }

    private val mediaButton: FrameLayout =
            itemView.findViewById(R.id.item_external_tw_body_button_view_frame_layout)

    private val imageBody: RoundedImageView =
            itemView.findViewById(R.id.item_external_tw_body_preview_image_view)

    private val imageProfile: ImageView =
            itemView.findViewById(R.id.item_external_tw_body_author_image_view)

    private val imageTw: ImageView = itemView.findViewById(R.id.item_external_tw_body_tw_button_view)

    /**
     * Opens the item's `url`. It is shared by the caption, the reply block, the single image and
     * the pager adapter's pages.
     */
    private val mListener: ArticleExternalGeneralItemOnClickListener =
            ArticleExternalGeneralItemOnClickListener()

    /**
     * Opens the post's origin URL when the small post button is tapped.
     */
    private val mOpenTw: LinkClickListener = LinkClickListener()

    /**
     * Opens the author's profile and is attached to the name, the nickname and the avatar.
     */
    private val mOpenTwProfile: LinkClickListener = LinkClickListener()

    private val verified: View =
            itemView.findViewById(R.id.item_external_tw_body_profile_verified_image_view)

    private val profileSpace: View =
            itemView.findViewById(R.id.item_external_tw_body_profile_space)


    private val pagerGroup: View = itemView.findViewById(R.id.item_external_pager_group)
    private val singleImageGroup: View
            = itemView.findViewById(R.id.item_external_tw_body_background_layout)
    private val pager: SizedViewPager = itemView.findViewById(R.id.item_external_viewpager)
    private val indicatorView: PageIndicatorView = itemView.findViewById(R.id.item_external_page_indicator)
    /**
     * Kept as a single instance so `setupPager` can remove it before re-adding it, which stops
     * listeners from piling up when the holder is rebound.
     */
    private val indicatorListener = PageIndicatorChangeListener(indicatorView)

    private val replyGroup: View = itemView.findViewById(R.id.item_external_tw_body_in_reply_group)

    private val replyImageProfile: ImageView =
            itemView.findViewById(R.id.item_external_tw_body_in_reply_author_image_view)

    private val replyVerified: View =
            itemView.findViewById(R.id.item_external_tw_body_in_reply_profile_verified_image_view)

    private val caption: TextView = itemView.findViewById(R.id.item_external_tw_body_caption_text_view)

    private val userNickName: TextView =
            itemView.findViewById(R.id.item_external_tw_body_profile_nickname_text_view)

    private val userName: TextView =
            itemView.findViewById(R.id.item_external_tw_body_profile_name_text_view)

    private val datetime: TextView = itemView.findViewById(R.id.item_external_tw_body_datetime_text_view)

    private val replyCaption: TextView =
            itemView.findViewById(R.id.item_external_tw_body_in_reply_caption_text_view)

    private val replyDatetime: TextView =
            itemView.findViewById(R.id.item_external_tw_body_in_reply_date_text_view)

    private val replyUserNickName: TextView =
            itemView.findViewById(R.id.item_external_tw_body_in_reply_profile_nickname_text_view)

    private val replyUserName: TextView =
            itemView.findViewById(R.id.item_external_tw_body_in_reply_profile_name_text_view)


    private lateinit var mData: ExternalTwBodyItem


    init {
        // Set hidden once here and not changed again anywhere in this class.
        mediaButton.visibility = View.INVISIBLE
        userName.setOnClickListener(mOpenTwProfile)
        userNickName.setOnClickListener(mOpenTwProfile)
        imageProfile.setOnClickListener(mOpenTwProfile)
        caption.setOnClickListener(mListener)
        imageTw.setOnClickListener(mOpenTw)
        replyGroup.setOnClickListener(mListener)
        imageBody.setOnClickListener(mListener)
        if (sSizeImage == 0) {
            sSizeImage = DisplayUtils.dpToPx(320)
        }
        if (!DisplayUtils.isTablet()) {
            // On phones the pager gets a fixed aspect ratio and 18 dp side margins. Tablets keep
            // the layout's own sizing.
            pager.setRequiredAspectRation((1.0 / 3.0))
            val layoutParams = pager.layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = DisplayUtils.dpToPx(18)
            layoutParams.rightMargin = layoutParams.leftMargin
            pager.layoutParams = layoutParams
        }

    }

    // pTimestamp is in seconds
    private fun getTwitterItemFormatDate(pTimestamp: Long): String? {
        // Zero means no timestamp. Returning null leaves the date view empty rather than showing
        // the epoch.
        if (pTimestamp == 0L) {
            return null
        }

        val dateFormatter = SimpleDateFormat("d MMMM yyyy", Locale("ru", "RU"))
        // Seconds are converted to milliseconds, so 1,000 s becomes Date(1,000,000 ms), which is
        // then formatted as day, full Russian month name and year.
        val date = Date(pTimestamp * 1000)
        return dateFormatter.format(date)
    }

    private fun setupPager() {
        // A null list leaves the pager untouched. `onBind` only calls this when there is more than
        // one media item.
        if (mData.medias == null) {
            return
        }
        val context = itemView.context
        val adapter = ExternalMediaPagerAdapter(context, mData.medias!!)
        adapter.setTwitterPager()
        pager.adapter = adapter
        adapter.setListener(mListener)
        // Every bind resets the pager to the first page, and the indicator selection below is
        // synced to that page.
        pager.currentItem = 0
        adapter.notifyDataSetChanged()
        var sizeForIndicator = mData.medias!!.size
        // On phones an odd page count above one shows one indicator less
        if (!DisplayUtils.isTablet()) {
            if(!mData.medias!!.isEmpty() && mData.medias!!.size %2 !=0 && mData.medias!!.size>1) {
                // For example, 3 items on a phone show 2 indicator dots, 5 items show 4, and 1 or
                // 4 items keep their count.
                sizeForIndicator = mData.medias!!.size - 1
            }
        }
        indicatorView.setCount(sizeForIndicator)
        pager.removeOnPageChangeListener(indicatorListener)
        pager.addOnPageChangeListener(indicatorListener)
        indicatorView.setSelection(pager.currentItem)

    }


    /**
     * Only the caption and date text views get scaled fonts. Name and nickname views keep their
     * layout fonts.
     */
    override fun setupScheme() {
        caption.applyScaledFont(R.font.social_text_r)
        datetime.applyScaledFont(R.font.social_date_m)
        replyCaption.applyScaledFont(R.font.social_reply_r)
        replyDatetime.applyScaledFont(R.font.social_date_m)
    }

    fun onBind(pData: ExternalTwBodyItem) {
        mData = pData
        var isSingleImage = false
        val loadingImage = isLoadingImage()
        if (TextUtils.isEmpty(mData.text)) {
            caption.visibility = View.GONE
        } else {
            caption.visibility = View.VISIBLE
            caption.text = mData.text
        }

        // The reply block is shown only when name, text and nickname are all non-empty and the
        // reply timestamp is positive. Missing any of these hides the whole block.
        if (TextUtils.isEmpty(mData.replyToUserName) || TextUtils.isEmpty(mData.replyToText)
                || TextUtils.isEmpty(mData.replyToUserNickname) || mData.replyToPublishedAt <= 0) {
            replyGroup.visibility = View.GONE
        } else {
            replyGroup.visibility = View.VISIBLE
            replyCaption.text = mData.replyToText
            replyDatetime.text = getTwitterItemFormatDate(mData.replyToPublishedAt)
            replyUserNickName.text = "@${mData.replyToUserNickname!!}"
            replyUserName.text = mData.replyToUserName

            if (loadingImage) {
                if (!TextUtils.isEmpty(mData.replyToUserAvatarUrl)) {
                    // The placeholder is set as background so it shows behind the avatar while it
                    // loads. The other branches clear the background and use the placeholder as
                    // the image itself.
                    replyImageProfile.setBackgroundResource(R.drawable.ic_article_author_placeholder)
                    ImageLoader.getInstance().displayImage(mData.replyToUserAvatarUrl, replyImageProfile,
                            ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage())
                } else {
                    replyImageProfile.background = null
                    replyImageProfile.setImageResource(R.drawable.ic_article_author_placeholder)
                }
            } else {
                replyImageProfile.background = null
                replyImageProfile.setImageResource(R.drawable.ic_article_author_placeholder)
            }

            if (mData.isReplyToUserIsVerified) {
                replyVerified.visibility = View.VISIBLE
            } else {
                // `INVISIBLE` rather than `GONE`, so the badge keeps its space and the name layout
                // does not shift between verified and unverified users.
                replyVerified.visibility = View.INVISIBLE
            }
        }

        verified.visibility = if (mData.isUserVerified) View.VISIBLE else View.INVISIBLE
        datetime.text = getTwitterItemFormatDate(mData.publishedAt)
        if (TextUtils.isEmpty(mData.userNickname)) {
            userNickName.visibility = View.GONE
            // When there is no nickname, the spacer takes its place in the profile row.
            profileSpace.visibility = View.VISIBLE
        } else {
            userNickName.visibility = View.VISIBLE
            profileSpace.visibility = View.GONE
            userNickName.text = "@${mData.userNickname!!}"
        }
        if (TextUtils.isEmpty(mData.userName)) {
            userName.visibility = View.GONE
        } else {
            userName.visibility = View.VISIBLE
            userName.text = mData.userName
        }

        imageBody.setRoundedCorners(12)
        imageBody.cornerRadius = ctx.resources.getDimensionPixelSize(R.dimen.corner_radius_img_best)
        imageBody.visibility = View.VISIBLE

        if (TextUtils.isEmpty(mData.url)) {
            // Empty strings and nulls both become null, so each listener receives null for any
            // missing link.
            mListener.setUrl(null)
        } else {
            mListener.setUrl(mData.url)
        }

        if (TextUtils.isEmpty(mData.originUrl)) {
            mOpenTw.url = null
        } else {
            mOpenTw.url = mData.originUrl
        }

        if (TextUtils.isEmpty(mData.userProfileUrl)) {
            mOpenTwProfile.url = null
        } else {
            mOpenTwProfile.url = mData.userProfileUrl
        }

        val w: Int
        val h: Int
        // When the poster size is unknown, a 3:2 landscape box is assumed. With `sSizeImage` of
        // 640, this gives h = 640 and w = 960.
        if (mData.posterWidth == 0 || mData.posterHeight == 0) {
            h = sSizeImage
            w = (h / 2.0 * 3).toInt()
        } else {
            w = mData.posterWidth
            h = mData.posterHeight
        }
        val size = DisplayUtils.getScaledDimension(w, h, sSizeImage)
        // The width-to-height ratio of the scaled size drives the image view's shape. For example,
        // a scaled size of [960, 640] gives 1.5.
        val ratio = size[0] / size[1].toDouble()
        imageBody.ratio = ratio

        // A null media list hides both image areas. A list of 0 or 1 items shows the single-image
        // area, and 2 or more items show the pager instead.
        if (mData.medias == null) {
            pagerGroup.visibility = View.GONE
            singleImageGroup.visibility = View.GONE
            isSingleImage = false
        } else

            if (mData.medias!!.size <= 1) {
                pagerGroup.visibility = View.GONE
                singleImageGroup.visibility = View.VISIBLE
                isSingleImage = true
            } else {
                pagerGroup.visibility = View.VISIBLE
                singleImageGroup.visibility = View.GONE
                setupPager()
                isSingleImage = false
            }

        // Media type 20 shows its poster instead of its source
        val imageUrl = if (!isSingleImage || mData.medias == null || mData.medias!!.isEmpty() || mData.medias!![0] == null) {
            null
        } else {
            if (mData.medias!![0].type != 20) {
                mData.medias!![0].sourceUrl
            } else {
                mData.medias!![0].posterUrl
            }
        }

        // `h > w` tells the loader config whether the poster is portrait. The download is skipped
        // entirely when image loading is disabled, leaving `imageBody` as it was.
        if (isSingleImage && loadingImage) {
            val listener = ExternalImageLoadingListener(CornerType.NoneRounded, imageUrl, sSizeImage, 1, 1)

            ImageLoader.getInstance().displayImage(
                    imageUrl,
                    imageBody,
                    ImageLoaderHelper.getInstance().getConfigInjectImage(h > w),
                    listener
            )
        }

        // The avatar view is made visible on both branches. It shows either the loaded image or
        // the static placeholder.
        if (loadingImage && !TextUtils.isEmpty(mData.userAvatarUrl)) {
            imageProfile.visibility = View.VISIBLE
            imageProfile.setBackgroundResource(R.drawable.ic_article_author_placeholder)
            ImageLoader.getInstance().displayImage(mData.userAvatarUrl, imageProfile,
                    ImageLoaderHelper.getInstance().roundedAvatarImage)
        } else {
            imageProfile.background = null
            imageProfile.setImageResource(R.drawable.ic_article_author_placeholder)
            imageProfile.visibility = View.VISIBLE
        }
    }


}
