/*
 * Binds a linked article's title into a breaking-news list row and controls the separator under
 * it. Both onBind overloads store the item in linkedArticle before calling initControls, so the
 * bound item can be read back afterwards. The ArticleShort overload first wraps the article in a
 * LinkedArticleItem. Separator visibility is set apart from binding, so it keeps its last state
 * across rebinds until toggled again.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.view.ViewGroup
import com.BaseViewHolder
import com.BreakingArticleItemBinding
import com.DisplayUtils
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.ScreenUtils

open class ListOfArticlesBreakingHolder(val binding: BreakingArticleItemBinding) : BaseViewHolder(binding.root) {

    /**
     * Null until the first onBind; afterwards holds the most recently bound item.
     */
    var linkedArticle: LinkedArticleItem? = null

    companion object {
        const val PHONE_IMAGE_SIZE = 100
        const val TABLET_IMAGE_SIZE = 100
        const val MARGIN_TABLET = 100

        /**
         * Non-tablet, positive-pListCount case only: the width becomes pListCount minus twice
         * MARGIN_TABLET dp in pixels, so at 2.0 density pListCount 720 gives 720 − 400 = 320.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View, pListCount: Int) {
            if (!DisplayUtils.isTablet() && pListCount > 0) {
                val itemWidth: Int = pListCount - (ScreenUtils.pxFromDp(pItemView.context, MARGIN_TABLET.toFloat() * 2)).toInt()
                val layoutParams: ViewGroup.LayoutParams = pItemView.layoutParams
                layoutParams.width = itemWidth
                pItemView.layoutParams = layoutParams
            }
        }
    }

    private fun initControls(article: LinkedArticleItem) {
        binding.itemBreakingListOfArticlesTitleView.text = article.linkedArticleTitle
        binding.itemBreakingListOfArticlesTitleView.applyScaledFont(R.string.list_of_articles_sp21_breaking_item_title)
    }

    fun onBind(pArticle: LinkedArticleItem) {
        linkedArticle = pArticle
        initControls(pArticle)
    }

    fun onBind(pArticle: ArticleShort) {
        linkedArticle = LinkedArticleItem(pArticle)
        // The !! cannot fail here, because the property was assigned a non-null value on the line
        // before.
        initControls(linkedArticle!!)
    }

    fun toggleSeparatorVisibility(isVisible: Boolean) {
        // GONE also removes the separator's space, so hiding it leaves no gap between rows.
        binding.itemBreakingListOfArticlesSeparatorView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
