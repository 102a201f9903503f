/*
 * Renders a block title in the catalog. The title text is wrapped in a SpannableString with a
 * HighlightSpan in the tint_primary colour and 4 dp padding across its full length, then shown
 * with a scaled font. The two onBind overloads do the same work, one for a CatalogTitleItem and
 * one for a NewsBlockTitleItem, so any styling change has to be made in both. The companion
 * narrows the item to the screen width minus 2 × 100 dp on tablets.
 */
package ru.belrolia.reader5.holder.news

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import com.BaseViewHolder
import com.ItemCatalogTitleBinding
import com.DisplayUtils
import com.HighlightSpan
import androidx.core.content.ContextCompat
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader5.data.catalog.CatalogTitleItem
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.ScreenUtils

class CatalogTitleHolder (private val binding: ItemCatalogTitleBinding) : BaseViewHolder(binding.root) {

    fun onBind(pCatalogTitleItem: CatalogTitleItem) {

        val title = pCatalogTitleItem.title
        val titleSpan = SpannableString(title)

        val tintColor = ContextCompat.getColor(itemView.context, R.color.tint_primary)

        val padding = ScreenUtils.pxFromDp(itemView.context, 4f).toInt()
        // The span runs from 0 to length, which covers the whole title. EXCLUSIVE_EXCLUSIVE keeps
        // it from spreading onto text inserted at either end.
        titleSpan.setSpan(HighlightSpan(tintColor, padding), 0, titleSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        getBinding().titleText.text = titleSpan
        getBinding().titleText.applyScaledFont(R.style.catalog_sp21_title_item_title)
    }

    /**
     * This overload is the same as the CatalogTitleItem one but reads the title from a
     * NewsBlockTitleItem; keep the two in step.
     */
    fun onBind(pNewsBlockTitleItem: NewsBlockTitleItem) {

        val title = pNewsBlockTitleItem.title
        val titleSpan = SpannableString(title)

        val tintColor = ContextCompat.getColor(itemView.context, R.color.tint_primary)

        val padding = ScreenUtils.pxFromDp(itemView.context, 4f).toInt()
        titleSpan.setSpan(HighlightSpan(tintColor, padding), 0, titleSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        getBinding().titleText.text = titleSpan
        getBinding().titleText.applyScaledFont(R.style.catalog_sp21_title_item_title)
    }

    fun getBinding(): ItemCatalogTitleBinding {
        return binding
    }

    companion object {

        const val MARGIN_TABLET = 100

        fun setupLayoutParamsForItemTabletList(pItemView: View, pScreenWidth: Int) {
            if (!DisplayUtils.isTablet()) {
                return
            } else {
                val margin = MARGIN_TABLET
                // For example, with pScreenWidth 1200 and pxFromDp returning 400 for 200 dp, the
                // item becomes 800 px wide.
                val itemWidth = pScreenWidth - ScreenUtils.pxFromDp(pItemView.context, (margin * 2).toFloat()).toInt()

                // The existing params are changed and assigned back, so the view requests a new
                // layout with the new width.
                val itemLayoutParam = pItemView.layoutParams
                itemLayoutParam.width = itemWidth
                pItemView.layoutParams = itemLayoutParam
            }
        }
    }
}
