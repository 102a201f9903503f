/*
 * Binds a compact article row that shows a title, either a formatted publish date or a
 * views/comments counter, and an optional square cover. Each onBind stores the item in
 * linkedArticle and calls initControls. That call sizes the image and text area, resets the views
 * to date shown with image and counter hidden, and fills the text. Only after that can initImage
 * reveal the image and start an asynchronous load. The ArticleShort overload also replaces the
 * date with a counter for most-viewed or most-commented articles.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.view.ViewGroup
import com.BaseViewHolder
import androidx.core.content.ContextCompat
import com.DisplayUtils
import com.ItemListOfArticlesSmallBinding
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.listener.imageloader.NewsFeedImageLoaderListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.util.DateTimeHelper
import ru.belrolia.reader5.util.ScreenUtils

class ListOfArticlesSmallHolder(val binding: ItemListOfArticlesSmallBinding) :
    BaseViewHolder(binding.root) {

    var linkedArticle: LinkedArticleItem? = null

    /**
     * One listener instance is reused for every image load into this holder's imageView.
     */
    private val imageLoaderListener: ImageLoadingListener =
            NewsFeedImageLoaderListener(binding.imageView, null, null)

    private fun initControls(item: LinkedArticleItem) {
        setSizes()

        // These resets are needed because holders are recycled; without them a row could keep the
        // previous item's image, hidden date or counter.
        binding.imageView.visibility = View.GONE
        binding.dateView.visibility = View.VISIBLE
        binding.viewsLayout.visibility = View.GONE
        binding.viewsView.text = ""


        binding.titleView.text = item.linkedArticleTitle
        binding.titleView.applyScaledFont(R.style.list_of_articles_sp21_small_item_title)

        binding.dateView.text = DateTimeHelper.getInstance()
                .getNewsFirstItemFormatDate(item.publishedAt)
        binding.dateView.applyScaledFont(R.style.list_of_articles_sp21_small_item_date)
        binding.viewsView.applyScaledFont(R.style.list_of_articles_sp21_small_item_date)
    }

    private fun initImage(media: Media) {
        // This is reached only when image loading is on and a cover exists; otherwise the view
        // stays hidden from initControls.
        binding.imageView.visibility = View.VISIBLE
        val imageWidthHeight = if (DisplayUtils.isTablet()) DisplayUtils.dpToPx(TABLET_IMAGE_SIZE) else DisplayUtils.dpToPx(PHONE_IMAGE_SIZE)

        // The media id must not be null, or the !! throws; width and height use the same dp
        // constant, so the requested image is square.
        setImage(ApiEngineHelper.getInstance().getImageUrlOfType(itemView.context, media.issuer,
                media.id!!, imageWidthHeight, imageWidthHeight, 10, media.etag))
    }

    fun onBind(pArticle: LinkedArticleItem) {
        linkedArticle = pArticle

        initControls(pArticle)

        if (isLoadingImage() && pArticle.cover != null) {
            val cover = pArticle.cover
            initImage(cover!!)
        }
    }

    fun setImage(url: String?) {
        // A null or empty URL is ignored, so no load is started even though initImage has already
        // made the view visible.
        if (url != null && url.isNotEmpty()) {

            ImageLoader.getInstance().displayImage(url,
                    binding.imageView,
                    ImageLoaderHelper.getInstance().configItemListArticleImage,
                    imageLoaderListener)
        }
    }

    fun setSizes() {
        val layoutParams: ViewGroup.LayoutParams = binding.imageView.layoutParams
        if (DisplayUtils.isTablet()) {
            // The image width and the text layout's minimum height below both come from the same
            // constant converted by ScreenUtils.pxFromDp, so the text block is at least as tall as
            // the image is wide.
            layoutParams.width = ScreenUtils.pxFromDp(itemView.context, TABLET_IMAGE_SIZE.toFloat()).toInt()
        } else {
            layoutParams.width = ScreenUtils.pxFromDp(itemView.context, PHONE_IMAGE_SIZE.toFloat()).toInt()
        }

        binding.imageView.layoutParams = layoutParams

        var minHeight = 0
        if (DisplayUtils.isTablet()) {
            minHeight = ScreenUtils.pxFromDp(itemView.context, TABLET_IMAGE_SIZE.toFloat()).toInt()
        } else {
            minHeight = ScreenUtils.pxFromDp(itemView.context, PHONE_IMAGE_SIZE.toFloat()).toInt()
        }

        binding.textLayout.minimumHeight = minHeight
    }

    fun onBind(pArticle: ArticleShort) {
        linkedArticle = LinkedArticleItem(pArticle)

        initControls(linkedArticle!!)

        if (isLoadingImage() && pArticle!!.cover != null) {
            val cover = pArticle!!.cover
            initImage(cover!!)
        }

        // Either flag hides the date, and mostViewed is checked first, so an article with both
        // flags and views above zero shows the view count. If views is 0, comments is 5 and
        // mostCommented is set, the comment count appears instead. If neither count is positive,
        // the row shows neither a date nor a counter.
        if (pArticle.mostViewed || pArticle.mostCommented) {
            binding.dateView.visibility = View.GONE

            if (pArticle.mostViewed && pArticle.views > 0) {
                binding.viewsLayout.visibility = View.VISIBLE
                binding.viewsIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icon_view))
                binding.viewsView.text = pArticle.views.toString()

            } else if (pArticle.mostCommented && pArticle.comments > 0) {
                binding.viewsLayout.visibility = View.VISIBLE
                binding.viewsIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icon_bubble))
                binding.viewsView.text = pArticle.comments.toString()
            }
        }
    }

    companion object {
        const val MARGIN_TABLET: Int = 100

        const val PHONE_IMAGE_SIZE: Int = 100
        const val TABLET_IMAGE_SIZE: Int = 100

        /**
         * Skips tablets and non-positive widths; otherwise the width becomes pAvailableWidth minus
         * what pxFromDp gives for 200 dp, for example 1080 − 525 = 555.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View, pAvailableWidth: Int) {
            if (DisplayUtils.isTablet()) {
                return
            }

            if (pAvailableWidth > 0) {
                val width = pAvailableWidth - ScreenUtils.pxFromDp(pItemView.context, 200.0f).toInt()

                val params: ViewGroup.LayoutParams = pItemView.layoutParams
                params.width = width
                pItemView.layoutParams = params
            }
        }
    }
}
