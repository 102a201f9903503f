/*
 * Binds an article into a feed card with a cover, a title and an article-count caption. onBind
 * sets the cover's 2.2 aspect ratio and fills both texts with scaled fonts. Only when image
 * loading is enabled and a cover exists does it build a cover URL sized from 320 dp and pass it to
 * setImage. Loading goes through the shared ImageLoader with a listener created once per holder
 * around the card's image view.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.BaseViewHolder
import com.DisplayUtils
import com.ItemArticleFeedBinding
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.listener.imageloader.NewsFeedImageLoaderListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader4.ui.view.ScaledImageView
import ru.belrolia.reader5.util.ScreenUtils

open class ListOfArticlesFeedHolder(val binding: ItemArticleFeedBinding) : BaseViewHolder(binding.root) {
    var image: RoundedImageView = binding.feedItemImageView
    private val imageLoaderListener: ImageLoadingListener = NewsFeedImageLoaderListener(image, null, null)

    companion object {
        const val MARGIN_TABLET = 100

        // Same width rule as the sibling holders: on non-tablets with a positive pListCount, the
        // width is pListCount minus 200 dp in pixels.
        fun setupLayoutParamsForItemTabletList(pItemView: View, pListCount: Int) {
            if (!DisplayUtils.isTablet() && pListCount > 0) {
                val itemWidth: Int = pListCount - ScreenUtils.pxFromDp(pItemView.context, (MARGIN_TABLET * 2).toFloat()).toInt()
                val layoutParams: ViewGroup.LayoutParams = pItemView.layoutParams
                layoutParams.width = itemWidth
                pItemView.layoutParams = layoutParams
            }
        }
    }

    fun onBind(pArticle: ArticleShort) {
        // Set on every bind, before any request, so the ratio applies even when no cover is
        // loaded.
        setImageRatio(image, 2.2)

        binding.titleView.text = pArticle.title
        binding.titleView.applyScaledFont(R.string.catalog_sp21_multimedia_item_title)

        // The caption is a fixed literal and does not come from pArticle.
        binding.articlesCountView.text = "43 статьи"
        binding.articlesCountView.applyScaledFont(R.string.list_of_articles_sp21_feed_item_articles)

        if (isLoadingImage()) {
            pArticle.cover?.let {
                val imageSize = DisplayUtils.dpToPx(320)
                // Width is the 320 dp pixel size divided by 2.2 and truncated, while height keeps
                // the full size; at 3.0 density, 960 px gives a width of 436 and a height of 960.
                val width: Int = (imageSize / 2.2).toInt()
                val height: Int = imageSize
                // The !! requires the cover's id to be non-null, otherwise binding throws
                // NullPointerException.
                val imageUrl = ApiEngineHelper.getInstance().getImageUrlOfType(itemView.context, it.issuer, it.id!!, width, height, 10, it.etag)
                setImage(image, imageUrl)
            }
        }
    }

    open fun setImage(pImageView: ImageView, pImageUrl: String?) {
        // Null or empty URLs are skipped and the view keeps its current image. The listener is
        // always the one built around image, even when pImageView is another view.
        if (pImageUrl != null && pImageUrl.isNotEmpty()) {
            ImageLoader.getInstance().displayImage(pImageUrl, pImageView, ImageLoaderHelper.getInstance().configArticleImage, imageLoaderListener)
        }
    }

    private fun setImageRatio(pImageView: ImageView, pRatio: Double) {
        (pImageView as ScaledImageView).ratio = pRatio
    }
}
