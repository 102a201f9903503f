/*
 * Rebuilds a vertical list of single-line, end-ellipsized text views, one per feed of a rubric
 * catalog item. Each view is tagged with its feed id and wired to the shared click listener. Feeds
 * that have a parent are indented by 32 dp. Vertical spacing of 10 dp per side is applied as
 * margins on large layouts and as padding otherwise. On tablets, the companion sets the row to the
 * screen width minus 2 × 148 dp and centres it horizontally in its RelativeLayout parent.
 */
package ru.belrolia.reader5.holder.news

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.BaseViewHolder
import com.CatalogRubricBinding
import androidx.core.content.ContextCompat
import com.DisplayUtils
import com.FontSizeUtil
import ru.belrolia.reader.R
import ru.belrolia.reader5.data.catalog.CatalogRubricItem
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.ScreenUtils
import ru.belrolia.radioSp21.textview.RegularSputnikTextView

class CatalogRubricHolder(private val binding: CatalogRubricBinding) : BaseViewHolder(binding.root) {
    private var mScreenWidth: Int = 0


    fun onBind(pCatalogRubricItem: CatalogRubricItem, pFeedOnClickListener: View.OnClickListener) {
        // Clearing first keeps a recycled holder from stacking the new rubric views after those
        // from an earlier bind.
        getBinding().rubricsContainer.removeAllViews()
        if (pCatalogRubricItem.feeds != null && pCatalogRubricItem.feeds.size > 0) {
            for (feedItem in pCatalogRubricItem.feeds) {
                val rubricItemView = RegularSputnikTextView(itemView.context)
                rubricItemView.setTextColor(ContextCompat.getColor(itemView.context, R.color.label_primary))
                rubricItemView.setTag(R.id.catalog_item_tag_feed_id, feedItem.feedId)
                rubricItemView.text = feedItem.name
                rubricItemView.isSingleLine = true
                rubricItemView.ellipsize = TextUtils.TruncateAt.END
                // Tablets use their own text style; all other devices use the standard rubric
                // title style.
                if (DisplayUtils.isTablet()) rubricItemView.applyScaledFont(R.style.catalog_sp21_rubric_item_title_tablet) else rubricItemView.applyScaledFont(R.style.catalog_sp21_rubric_item_title)


                rubricItemView.setOnClickListener(pFeedOnClickListener)

                // Child feeds, those where hasParent() is true, get a 32 dp start offset;
                // top-level feeds get none. For example, a child row starts 32 dp in, while its
                // parent starts at the edge.
                var padding = 0f
                if (feedItem.hasParent()) {
                    padding = 32f
                }

                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val margin = ScreenUtils.pxFromDp(itemView.context, 10f).toInt()

                // On large layouts the offset and spacing go into the layout margins, outside the
                // view. Otherwise they go into padding, so the view's bounds, and with them its
                // click area, include the spacing.
                if (FontSizeUtil.isLargeLayout()) {
                    params.setMargins(ScreenUtils.pxFromDp(itemView.context, padding).toInt(), margin, 0, margin)
                } else {
                    rubricItemView.setPadding(ScreenUtils.pxFromDp(itemView.context, padding).toInt(), margin, 0, margin)
                }
                // params is assigned in both branches; in the padding branch it carries no
                // margins.
                rubricItemView.layoutParams = params

                getBinding().rubricsContainer.addView(rubricItemView)
            }
        }
    }

    fun setScreenWidth(pScreenWidth: Int) {
        mScreenWidth = pScreenWidth
    }

    fun getBinding(): CatalogRubricBinding {
        return binding
    }

    companion object {

        const val MARGIN_TABLET = 148

        fun setupLayoutParamsForItemTabletList(pItemView: View, pScreenWidth: Int) {
            if (!DisplayUtils.isTablet()) {
                return
            } else {
                val margin = MARGIN_TABLET
                val itemWidth = pScreenWidth - ScreenUtils.pxFromDp(pItemView.context, (margin * 2).toFloat()).toInt()
                // The cast requires the row's parent to be a RelativeLayout; any other
                // LayoutParams type throws ClassCastException. The CENTER_HORIZONTAL rule then
                // centres the narrowed row.
                val itemLayoutParam = pItemView.layoutParams as RelativeLayout.LayoutParams
                itemLayoutParam.width = itemWidth
                itemLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
                pItemView.layoutParams = itemLayoutParam
            }
        }
    }
}
