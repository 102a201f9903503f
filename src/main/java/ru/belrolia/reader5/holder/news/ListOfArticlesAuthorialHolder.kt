/*
 * Binds an authorial article card: the title, the first author's name and avatar, and a wide cover
 * kept at a 2.6 width-to-height ratio. Images load through Universal Image Loader only when
 * isLoadingImage() allows, using URLs built by ApiEngineHelper. The cover and avatar loads share
 * the listener created with the cover view. A companion helper sets the item width from the list
 * width.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.widget.ImageView
import com.AuthorialItemBinding
import com.BaseViewHolder
import com.DisplayUtils
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.Author
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.listener.imageloader.NewsFeedImageLoaderListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader4.ui.view.ScaledImageView
import ru.belrolia.reader5.util.ScreenUtils

open class ListOfArticlesAuthorialHolder(
    val binding: AuthorialItemBinding
) : BaseViewHolder(binding.root) {

    var image: RoundedImageView = binding.imageView
    /**
     * Created once per holder around the cover view, and also passed for avatar loads in setImage.
     */
    private val imageLoaderListener: ImageLoadingListener =
        NewsFeedImageLoaderListener(image, null, null)

    fun onBind(pArticle: ArticleShort) {

        // The cover view must be a ScaledImageView, or the cast in setImageRatio throws a
        // ClassCastException.
        setImageRatio(image, 2.6)

        binding.titleTextView.text = pArticle.title
        binding.titleTextView.applyScaledFont(R.dimen.list_of_articles_sp21_authorial_item_title)

        // A null or empty authors list skips this block, so the author views keep the visibility
        // and text from the previous bind.
        pArticle.authors?.let { authors ->
            val authorArticle: Author? = authors.firstOrNull()
            authorArticle?.let { author ->
                val authorName = author.name

                if (authorName.isNotEmpty()) {
                    binding.authorTextView.visibility = View.VISIBLE
                    binding.avatarImageView.visibility = View.VISIBLE
                    binding.authorTextView.text = authorName

                    if (isLoadingImage()) {
                        author.avatar?.let {
                            // The avatar is requested as a square 40 dp image, converted to
                            // pixels.
                            val dim = DisplayUtils.dpToPx(40)
                            val cover = ApiEngineHelper.getInstance().getImageUrlOfType(
                                itemView.context,
                                it.issuer, it.id!!, dim, dim, 10,
                                it.etag
                            )

                            setImage(binding.avatarImageView, cover)
                        }
                    }
                } else {
                    binding.authorTextView.visibility = View.GONE
                    binding.avatarImageView.visibility = View.GONE
                }
            }
        }

        binding.authorTextView.applyScaledFont(R.dimen.list_of_articles_sp21_authorial_item_author)

        if (isLoadingImage()) {
            pArticle.cover?.let { cover ->
                val w = DisplayUtils.dpToPx(320)
                // Height is derived from width at 2.6:1, and the height is passed before the
                // width: if 320 dp is 960 px, then h = 960 / 2.6 = 369.2, truncated to 369.
                val h = (w / 2.6).toInt()
                val coverArticle = ApiEngineHelper.getInstance().getImageUrlOfType(
                    itemView.context,
                    cover.issuer, cover.id!!, h, w, 10,
                    cover.etag
                )

                setImage(image, coverArticle)
            }
        }
    }

    open fun setImage(imageView: ImageView, s: String?) {
        // A null or empty URL starts no load and leaves the view's current image.
        if ((s != null) && (s.isNotEmpty())) {
            ImageLoader.getInstance()
                .displayImage(
                    s,
                    imageView,
                    ImageLoaderHelper.getInstance().configArticleImage,
                    this.imageLoaderListener
                )
        }
    }

    private fun setImageRatio(view: ImageView, d: Double) {
        val imageView = view as ScaledImageView
        imageView.setRatio(d)
    }

    companion object {
        const val MARGIN_TABLET = 100

        fun setupLayoutParamsForItemTabletList(pItemView: View, pListWidth: Int) {
            // Runs only when DisplayUtils.isTablet() is false and a positive list width is known.
            // For example, a 1080 px list on a 3x screen loses 600 px for 200 dp, leaving an item
            // 480 px wide.
            if (!DisplayUtils.isTablet() && pListWidth > 0) {
                val width = pListWidth - ScreenUtils.pxFromDp(pItemView.context, 200f).toInt()
                val layoutParams = pItemView.layoutParams
                layoutParams.width = width
                pItemView.layoutParams = layoutParams
            }
        }
    }
}
