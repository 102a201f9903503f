/*
 * Binds a short article into a multimedia list card with a type badge, a scaled title, and an
 * image area. The image area is either one cover image or, for photobooks with more than three
 * photos, two rows showing the first four photos. Because holders are reused, onBind first resets
 * the grid rows, the cover visibility, the badge and the label background, and only then picks a
 * layout. It builds image URLs through ApiEngineHelper and passes them to setImage, which loads
 * them through ImageLoader with one listener created for the cover view. No image is requested
 * unless isLoadingImage() is true.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.BaseViewHolder
import com.DisplayUtils
import com.ItemArticleMultimediaBinding
import androidx.core.content.ContextCompat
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

open class ListOfArticlesMultimediaHolder(
    val binding: ItemArticleMultimediaBinding
) : BaseViewHolder(binding.root) {

    var image: RoundedImageView = binding.multimediaItemImageView
    private var smallTypeLayout: RelativeLayout = binding.multimediaItemTypeLayout
    private var smallTypeIconView: ImageView = binding.multimediaItemSmallType
    /**
     * Created once per holder with the cover view, yet setImage also passes this same listener
     * when loading the four photobook grid photos.
     */
    private val imageLoaderListener: ImageLoadingListener = NewsFeedImageLoaderListener(image, null, null)

    /**
     * Starts by hiding the badge container, so article types other than the four listed show no
     * leftover icon from an earlier bind; each listed type shows it with its own drawable.
     */
    private fun setTypeIcons(pArticle: ArticleShort) {
        smallTypeLayout.visibility = View.INVISIBLE

        if (pArticle.articleType == ArticleShort.ArticleType.PHOTOBOOK) {
            smallTypeLayout.visibility = View.VISIBLE
            smallTypeIconView.setImageResource(R.drawable.icon_article_type_photo)
        } else if (pArticle.articleType == ArticleShort.ArticleType.VIDEO) {
            smallTypeLayout.visibility = View.VISIBLE
            smallTypeIconView.setImageResource(R.drawable.icon_article_type_video)
        } else if (pArticle.articleType == ArticleShort.ArticleType.INFOGRAPHICS) {
            smallTypeLayout.visibility = View.VISIBLE
            smallTypeIconView.setImageResource(R.drawable.icon_article_type_info)
        } else if (pArticle.articleType == ArticleShort.ArticleType.CARTOON) {
            smallTypeLayout.visibility = View.VISIBLE
            smallTypeIconView.setImageResource(R.drawable.icon_article_type_cartoon)
        }
    }

    fun onBind(pArticle: ArticleShort) {
        // Default width-to-height ratio; only a cartoon with both poster dimensions overrides it,
        // and the value also sets the requested cover height below.
        var imageRatio = 1.5

        setImageRatio(image, 1.5)
        smallTypeIconView.visibility = View.VISIBLE

        val lParams = smallTypeIconView.layoutParams as RelativeLayout.LayoutParams
        // Right margin is set to 10dp on every bind while the other margins are kept as they are.
        lParams.setMargins(lParams.leftMargin, lParams.topMargin, ScreenUtils.pxFromDp(itemView.context, 10f).toInt(), lParams.bottomMargin)
        smallTypeIconView.layoutParams = lParams

        setTypeIcons(pArticle)

        binding.multimediaItemTitle.text = pArticle.title

        applyScaledFont(binding.multimediaItemTitle, R.dimen.list_of_articles_sp21_multimedia_item_title)

        binding.photobookTopRow.visibility = View.GONE
        binding.photobookBottomRow.visibility = View.GONE
        image.visibility = View.VISIBLE
        // The photobook grid path swaps this background, so the default is restored on each bind.
        binding.labelBackground.background = ContextCompat.getDrawable(binding.labelBackground.context, R.color.label_on_tint_secondary)

        if (isLoadingImage()) {
            val cover: Media? = pArticle.cover
            if (cover != null) {
                // a photobook with more than three photos shows a grid of its first four photos instead of the cover
                if (pArticle.articleType == ArticleShort.ArticleType.PHOTOBOOK) {
                    // photobook!! requires a non-null list for photobook articles; with four or
                    // more photos the loop reads indices 0 to 3, and with three or fewer the code
                    // falls through to the normal cover. The grid is only reached when a cover
                    // exists.
                    if (pArticle.photobook!!.size > 3) {
                        image.visibility = View.GONE
                        binding.labelBackground.background = ContextCompat.getDrawable(binding.labelBackground.context, R.color.bg_under_label_primary)

                        val photoSize = DisplayUtils.dpToPx(180)

                        binding.photobookTopRow.visibility = View.VISIBLE
                        binding.photobookBottomRow.visibility = View.VISIBLE

                        val images = arrayOf(binding.photobookImage1, binding.photobookImage2, binding.photobookImage3, binding.photobookImage4)

                        for (i in 0 until 4) {
                            val item: RoundedImageView = images[i]

                            setImageRatio(item, 1.0)
                            val photo: Media = pArticle.photobook!![i]

                            setImage(item, ApiEngineHelper.getInstance().getImageUrlOfType(itemView.context, photo.issuer, photo.id!!, photoSize, photoSize, 10, photo.etag))
                        }

                        // Returning here skips the cover request, so the hidden cover view is
                        // never loaded.
                        return
                    }
                }

                if (pArticle.articleType == ArticleShort.ArticleType.CARTOON) {
                    if (pArticle.cover?.posterWidth != null && pArticle.cover?.posterHeight != null) {
                        // Example: a 600x400 poster gives 1.5, and an 800x400 poster gives 2.0, so
                        // the requested height becomes half the width; the badge is then hidden
                        // and the image is inset 16dp on the left, top and right.
                        imageRatio = pArticle.cover?.posterWidth!!.toDouble() / pArticle.cover?.posterHeight!!

                        setImageRatio(image, imageRatio)

                        smallTypeIconView.visibility = View.INVISIBLE

                        val imageParams = image.layoutParams as RelativeLayout.LayoutParams

                        imageParams.setMargins(ScreenUtils.pxFromDp(itemView.context, 16f).toInt(), ScreenUtils.pxFromDp(itemView.context, 16f).toInt(), ScreenUtils.pxFromDp(itemView.context, 16f).toInt(), imageParams.bottomMargin)

                        image.layoutParams = imageParams
                    }
                }

                val imageWidthPx = DisplayUtils.dpToPx(320)

                // Example: if dpToPx(320) returns 960, the default ratio 1.5 gives a height of
                // 640.
                val imageHeightPx = (imageWidthPx / imageRatio).toInt()
                setImage(image,
                        ApiEngineHelper.getInstance().getImageUrlOfType(itemView.context, cover.issuer, cover.id!!, imageHeightPx, imageWidthPx, 10, cover.etag))
            }
        }
    }

    /**
     * A null or empty URL skips loading and leaves the view as it is; open so subclasses can
     * override it.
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
         * Runs only on non-tablets with a positive width, and sets the item width to that width
         * minus 200dp. For example, 1080px at 3x density gives 1080 - 600 = 480. Otherwise the
         * layout is left untouched.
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
