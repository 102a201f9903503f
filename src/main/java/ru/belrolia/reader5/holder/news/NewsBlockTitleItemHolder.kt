/*
 * Binds a section header row that shows a block title in a scaled font, and provides a helper that
 * narrows the item's width on non-tablet devices.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.BaseViewHolder
import com.DisplayUtils
import ru.belrolia.radioSp21.textview.BoldSputnikTextView
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.ScreenUtils

class NewsBlockTitleItemHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * The view is looked up once at construction and reused on every bind.
     */
    val blockTitle: TextView = itemView.findViewById<BoldSputnikTextView>(R.id.item_body_block_title_text_view_best)

    fun onBind(pData: NewsBlockTitleItem) {
        blockTitle.text = pData.title
        blockTitle.applyScaledFont(R.style.news_item_block_title)
    }

    companion object {
        const val MARGIN_TABLET: Int = 100

        /**
         * Returns early on tablets and for non-positive widths; otherwise the width becomes
         * pAvailableWidth minus the pixels ScreenUtils.pxFromDp gives for 200 dp.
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
