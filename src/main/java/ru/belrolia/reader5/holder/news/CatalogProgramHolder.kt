/*
 * Binds a broadcast Program to a catalog row. The name is shown with a scaled font, and a TagItem
 * built from the program's issuerId, id, name and coverUrl is stored on programLayout under the
 * catalog_item_tag_feed_id key. The companion sets the item width to the screen width minus twice
 * MARGIN_TABLET dp when DisplayUtils.isTablet() returns false.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import com.BaseViewHolder
import com.ItemCatalogProgramBinding
import com.DisplayUtils
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader5.data.broadcast.Program
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.ScreenUtils

class CatalogProgramHolder(private val binding: ItemCatalogProgramBinding) : BaseViewHolder(binding.root) {

    fun onBind(pProgram: Program) {
        getBinding().nameText.text = pProgram.name
        getBinding().nameText.applyScaledFont(R.style.program_item_name)
        // issuerId and name are asserted non-null, so a program missing either one throws
        // NullPointerException during the bind.
        val tagItem = TagItem(pProgram.issuerId!!, pProgram.id, pProgram.name!!, pProgram.coverUrl)
        getBinding().programLayout.setTag(R.id.catalog_item_tag_feed_id, tagItem)
    }

    fun getBinding(): ItemCatalogProgramBinding {
        return binding
    }

    companion object {

        const val MARGIN_TABLET = 100

        fun setupLayoutParamsForItemTabletList(pItemView: View, pScreenWidth: Int) {
            if (DisplayUtils.isTablet()) {
                return
            } else {
                val margin = MARGIN_TABLET
                // The subtracted width is 200 dp converted to pixels, one 100 dp margin for each
                // side.
                val itemWidth = pScreenWidth - ScreenUtils.pxFromDp(pItemView.context, (margin * 2).toFloat()).toInt()
                val itemLayoutParam = pItemView.layoutParams
                itemLayoutParam.width = itemWidth
                pItemView.layoutParams = itemLayoutParam
            }
        }
    }
}
