/*
 * Binds poll, podcast, audio and quiz articles into a card with a tall cover, a type badge and a
 * title whose placement depends on the type. Polls put the title at the top, left-aligned, and
 * show a scaled vote button; every other type gets a centred title at the bottom and no button.
 * Before requesting a new cover, onBind cancels any pending ImageLoader task on the cover view and
 * clears it. This keeps a recycled holder from showing the previous article's image. The new cover
 * loads only when isLoadingImage() is true and the article has a cover.
 */
package ru.belrolia.reader5.holder.news

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.BaseViewHolder
import com.DisplayUtils
import com.ItemArticlePpqBinding
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.listener.imageloader.NewsFeedImageLoaderListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader4.ui.view.ScaledImageView
import ru.belrolia.reader5.util.ScreenUtils

open class ListOfArticlesPPQHolder(
    val binding: ItemArticlePpqBinding
) : BaseViewHolder(binding.root) {

    var image: RoundedImageView = binding.ppqItemImageView

    private var smallTypeIconView: ImageView = binding.ppqItemSmallType
    private val imageLoaderListener: ImageLoadingListener = NewsFeedImageLoaderListener(image, null, null)

    /**
     * Podcast and audio share one icon; any other type leaves the badge hidden.
     */
    private fun setTypeIcons(pArticle: ArticleShort) {
        smallTypeIconView.visibility = View.INVISIBLE

        if ((pArticle.articleType == ArticleShort.ArticleType.PODCAST) || (pArticle.articleType == ArticleShort.ArticleType.AUDIO)) {
            smallTypeIconView.visibility = View.VISIBLE
            smallTypeIconView.setImageResource(R.drawable.ic_podcast)
        } else if (pArticle.articleType == ArticleShort.ArticleType.QUIZ) {
            smallTypeIconView.visibility = View.VISIBLE
            smallTypeIconView.setImageResource(R.drawable.test_icon)
        }

    }

    fun onBind(pArticle: ArticleShort) {
        // A ratio below 1 makes the cover taller than wide; if dpToPx(320) returns 640, the
        // requested height is 640 / 0.79 = 810.
        val imageRatio = 0.79

        setImageRatio(image, imageRatio)

        setTypeIcons(pArticle)

        // The cast needs the title's parent to be a FrameLayout; the params are changed in place
        // and assigned back after the branch so the new gravity is applied.
        val layoutParams = binding.ppqItemTitle.layoutParams as FrameLayout.LayoutParams
        binding.ppqItemTitle.text = pArticle.title
        if (pArticle.articleType == ArticleShort.ArticleType.POLL) {
            layoutParams.gravity = Gravity.TOP
            binding.ppqItemTitle.gravity = Gravity.LEFT
            applyScaledFont(binding.ppqItemTitle, R.dimen.list_of_articles_sp21_poll_item_title)

            binding.ppqVoteButton.visibility = View.VISIBLE
            applyScaledFont(binding.ppqVoteButton, R.dimen.list_of_articles_sp21_ppq_vote_button)
        } else {
            layoutParams.gravity = Gravity.BOTTOM
            binding.ppqItemTitle.gravity = Gravity.CENTER
            applyScaledFont(binding.ppqItemTitle, R.dimen.list_of_articles_sp21_ppq_item_title)

            binding.ppqVoteButton.visibility = View.GONE
        }
        binding.ppqItemTitle.layoutParams = layoutParams


        // Cancelling first stops an earlier, slower load from drawing over the cleared view.
        ImageLoader.getInstance().cancelDisplayTask(image)
        image.setImageDrawable(null)
        if (isLoadingImage()) {
            val cover: Media? = pArticle.cover

            if (cover != null) {
                val imageWidthPx = DisplayUtils.dpToPx(320)

                val imageHeightPx = (imageWidthPx / imageRatio).toInt()
                // cover.id!! requires every cover to carry an id.
                setImage(image,
                        ApiEngineHelper.getInstance().getImageUrlOfType(itemView.context, cover.issuer, cover.id!!, imageHeightPx, imageWidthPx, 10, cover.etag))
            }
        }
    }

    /**
     * A null or empty URL leaves the cleared image empty; open so subclasses can override it.
     */
    open fun setImage(pImageHolder: ImageView, pUrl: String?) {
        if (pUrl != null && pUrl.length > 0) {
            ImageLoader.getInstance().displayImage(pUrl, pImageHolder,
                    ImageLoaderHelper.getInstance().getConfigArticleImage(), imageLoaderListener)
        }
    }

    /**
     * The cast throws ClassCastException unless the view is a ScaledImageView.
     */
    private fun setImageRatio(pView: ImageView, pRatio: Double) {
        (pView as ScaledImageView).setRatio(pRatio)
    }

    companion object {
        const val MARGIN_TABLET = 100

        /**
         * Same phone-only width rule as in the multimedia holder: for example, 720px at 2x density
         * gives 720 - 400 = 320.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View, pTabletItemWidthPx: Int) {
            if (!DisplayUtils.isTablet() && pTabletItemWidthPx > 0) {
                val margin = pTabletItemWidthPx - ScreenUtils.pxFromDp(pItemView.context, 200f).toInt()
                val params: ViewGroup.LayoutParams = pItemView.layoutParams
                params.width = margin
                pItemView.layoutParams = params
            }
        }
    }

}
