/*
 * Binds one short article into the large lead item of a news list: a rounded cover, the title, a
 * formatted publish date and an optional small icon for media article types. onBind does the work
 * in order. It first resets and picks the type icon through setTypeIcons. Then, only when image
 * loading is enabled and the article has a cover, it requests a square 320 dp cover URL from
 * ApiEngineHelper. Last, it applies scaled fonts that differ between phones and tablets. The cover
 * is shown through the shared ImageLoader with one listener built per holder, and setImage is open
 * for subclasses.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.BaseViewHolder
import com.DisplayUtils
import com.ListBigFirstItemBinding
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
import ru.belrolia.reader5.util.DateTimeHelper
import ru.belrolia.reader5.util.ScreenUtils

open class ListOfArticlesBigFirstItemHolder(val binding: ListBigFirstItemBinding) : BaseViewHolder(binding.root) {
    var image: RoundedImageView = binding.bigFirstItemImageView
    private var titleTextView: TextView = binding.bigFirstItemTitleView
    private var dateTextView: TextView = binding.bigFirstItemDateView
    private var smallTypeLayout: RelativeLayout = binding.bigFirstItemTypeLayout
    private var smallTypeIconView: ImageView = binding.bigFirstItemSmallType
    /**
     * Built once at construction around the same image view, so every rebind and every image
     * request reuses this single listener.
     */
    private val imageLoaderListener: ImageLoadingListener = NewsFeedImageLoaderListener(this.image, null, null)

    companion object {
        const val MARGIN_TABLET = 100

        // On non-tablet displays with a positive pListCount, sets the width to pListCount minus
        // 200 dp converted to pixels; otherwise the layout params stay untouched. For example,
        // pListCount 1080 at 3.0 density gives 1080 − 600 = 480.
        fun setupLayoutParamsForItemTabletList(pItemView: View, pListCount: Int) {
            if (!DisplayUtils.isTablet() && pListCount > 0) {
                val itemWidth: Int = pListCount - (ScreenUtils.pxFromDp(pItemView.context, 200f)).toInt()
                val layoutParams: ViewGroup.LayoutParams = pItemView.layoutParams
                layoutParams.width = itemWidth
                // Assigning the params back through setLayoutParams makes the view request a new
                // layout, which mutating the object alone would not do.
                pItemView.layoutParams = layoutParams
            }
        }
    }

    private fun setTypeIcons(article: ArticleShort) {
        // Reset first so a recycled holder never keeps the previous article's icon; INVISIBLE
        // still reserves the space, and any type not matched below leaves it hidden.
        smallTypeLayout.visibility = View.INVISIBLE
        when {
            article.articleType == ArticleShort.ArticleType.PODCAST
                    || article.articleType == ArticleShort.ArticleType.AUDIO -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(R.drawable.audio_icon)
            }
            article.articleType == ArticleShort.ArticleType.PHOTOBOOK -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(R.drawable.icon_article_type_photo)
            }
            article.articleType == ArticleShort.ArticleType.VIDEO -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(R.drawable.icon_article_type_video)
            }
            article.articleType == ArticleShort.ArticleType.INFOGRAPHICS -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(R.drawable.icon_article_type_info)
            }
            article.articleType == ArticleShort.ArticleType.CARTOON -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(R.drawable.icon_article_type_cartoon)
            }
        }
    }

    override fun onBind(pArticle: ArticleShort, pListCount: Int) {
        // The same pixel value is used for width and height, so the cover is always requested as a
        // square.
        val imageSize = DisplayUtils.dpToPx(320)
        image.ratio = 1.0
        setTypeIcons(pArticle)
        titleTextView.text = pArticle.title
        if (isLoadingImage()) {
            pArticle.cover?.let {
                // The cover's id must be non-null here, otherwise the !! throws
                // NullPointerException during binding.
                val imageUrl = ApiEngineHelper.getInstance().getImageUrlOfType(itemView.context, it.issuer, it.id!!, imageSize, imageSize, 10, it.etag)
                setImage(imageUrl)
            }
        }
        // The title uses a separate scaled-font key on tablets, while the date below uses one key
        // on both device types.
        if (!DisplayUtils.isTablet())
            titleTextView.applyScaledFont(R.string.list_of_articles_big_first_item_title)
        else
            titleTextView.applyScaledFont(R.string.list_of_articles_big_first_item_title_tablet)
        dateTextView.text = DateTimeHelper.getInstance().getNewsFirstItemFormatDate(pArticle.publishedAt)
        dateTextView.applyScaledFont(R.string.list_of_articles_big_first_item_date)
    }

    open fun setImage(pImageUrl: String?) {
        // Null or empty URLs are skipped, which leaves the view's current image in place;
        // otherwise the shared loader uses the article-image configuration and reports to this
        // holder's listener.
        if (pImageUrl != null && pImageUrl.isNotEmpty()) {
            ImageLoader.getInstance().displayImage(pImageUrl, image, ImageLoaderHelper.getInstance().configArticleImage, imageLoaderListener)
        }
    }
}
