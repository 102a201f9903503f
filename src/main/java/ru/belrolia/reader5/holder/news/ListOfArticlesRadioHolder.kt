/*
 * Binds a radio-style news list row that shows a title, an optional program name and a square
 * cover image loaded by URL. Both onBind overloads store the item in linkedArticle and then call
 * initControls, which sizes the image and text area and fills the text. They then call initImage,
 * which resets the image to a placeholder and starts an asynchronous load through the shared
 * ImageLoader. The ArticleShort overload also takes programName from the article's tags before the
 * controls are filled.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.view.ViewGroup
import com.BaseViewHolder
import com.DisplayUtils
import com.ItemArticleRadioBinding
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
import ru.belrolia.reader5.util.ScreenUtils

class ListOfArticlesRadioHolder(val binding: ItemArticleRadioBinding) :
    BaseViewHolder(binding.root) {

    var linkedArticle: LinkedArticleItem? = null
    private val imageLoaderListener: ImageLoadingListener =
            NewsFeedImageLoaderListener(binding.imageView, null, null)

    /**
     * Only the ArticleShort overload sets this, to the title of the first tag whose type is
     * "supertag"; null or empty hides the program name view.
     */
    private var programName: String? = null

    private fun initControls(item: LinkedArticleItem) {
        setSizes()

        // The view is hidden first and shown only for a non-empty name, so a recycled row does not
        // keep the previous item's program name.
        binding.programNameView.visibility = View.GONE
        binding.programNameView.applyScaledFont(R.style.list_of_articles_sp21_radio_item_feed)
        if (!programName.isNullOrEmpty()) {
            binding.programNameView.visibility = View.VISIBLE
            binding.programNameView.text = programName
        }

        binding.titleView.text = item.linkedArticleTitle
        binding.titleView.applyScaledFont(R.style.list_of_articles_sp21_small_item_title)
    }

    private fun initImage(media: Media?) {
        val imageWidthHeight = if (DisplayUtils.isTablet()) DisplayUtils.dpToPx(TABLET_IMAGE_SIZE) else DisplayUtils.dpToPx(PHONE_IMAGE_SIZE)
        // The placeholder is set before any load, so a recycled row stops showing the previous
        // cover, including when image loading is off or media is null.
        binding.imageView.setImageResource(R.color.placeholder_primary)

        if (isLoadingImage() && media != null) {
            setImage(ApiEngineHelper.getInstance().getImageUrlOfType(
                itemView.context, media.issuer, media.id!!,
                imageWidthHeight, imageWidthHeight, 10, media.etag))
        }

    }

    fun onBind(pArticle: LinkedArticleItem) {
        linkedArticle = pArticle

        initControls(pArticle)

        val cover = pArticle.cover
        // The cover must not be null here, because the !! throws a NullPointerException before
        // initImage can apply its own null check.
        initImage(cover!!)
    }

    fun setImage(url: String?) {
        // A null or empty URL is skipped, which leaves the placeholder from initImage in place.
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
            // Tablets and phones both get 100 dp converted by ScreenUtils.pxFromDp, and the text
            // layout's minimum height below uses the same value.
            layoutParams.width = ScreenUtils.pxFromDp(itemView.context, 100.0f).toInt()
        } else {
            layoutParams.width = ScreenUtils.pxFromDp(itemView.context, 100.0f).toInt()
        }

        binding.imageView.layoutParams = layoutParams

        var minHeight = 0
        if (DisplayUtils.isTablet()) {
            minHeight = ScreenUtils.pxFromDp(itemView.context, 100.0f).toInt()
        } else {
            minHeight = ScreenUtils.pxFromDp(itemView.context, 100.0f).toInt()
        }

        binding.textLayout.minimumHeight = minHeight
    }

    fun onBind(pArticle: ArticleShort) {
        linkedArticle = LinkedArticleItem(pArticle)
        programName = null
        // Tags are scanned in order and the loop stops at the first "supertag", so only that title
        // is used; with no matching tag, programName stays null.
        if (pArticle.tags != null && pArticle.tags!!.size > 0) {
            for (tag in pArticle.tags!!) {
                if (tag.type == "supertag") {
                    programName = tag.title
                    break
                }
            }
        }

        initControls(linkedArticle!!)

        val cover = pArticle!!.cover
        initImage(cover)
    }

    companion object {
        const val MARGIN_TABLET: Int = 100

        const val PHONE_IMAGE_SIZE: Int = 100
        const val TABLET_IMAGE_SIZE: Int = 100

        fun setupLayoutParamsForItemTabletList(pItemView: View, pAvailableWidth: Int) {
            // Returns early on tablets, so only non-tablet devices get a new width, and a
            // non-positive available width also leaves the layout unchanged.
            if (DisplayUtils.isTablet()) {
                return
            }

            if (pAvailableWidth > 0) {
                // For example, if pAvailableWidth is 1080 and pxFromDp returns 525 for 200 dp, the
                // item width becomes 555 pixels.
                val width = pAvailableWidth - ScreenUtils.pxFromDp(pItemView.context, 200.0f).toInt()

                val params: ViewGroup.LayoutParams = pItemView.layoutParams
                params.width = width
                pItemView.layoutParams = params
            }
        }
    }
}
