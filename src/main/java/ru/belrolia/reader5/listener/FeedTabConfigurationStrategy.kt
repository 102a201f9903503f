/*
 * Sizes each feed tab to fit its title. The adapter's title goes into the tab and the custom
 * view's text view, then a TextPaint measures it, and the result sets the custom view width, the
 * edge margins and the tab view's layout params. The tab must already hold a custom view
 * containing R.id.tabTextView, or the !! on customView throws.
 */
package ru.belrolia.reader5.listener

import android.graphics.Rect
import android.text.TextPaint
import android.util.TypedValue
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.belrolia.radioSp21.textview.SemiBoldTextView
import ru.belrolia.reader.R
import ru.belrolia.reader5.adapter.FeedViewPagerAdapter
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.getScaledFontSize
import ru.belrolia.reader5.util.TypefaceHelperKt.regular

class FeedTabConfigurationStrategy(
    private var adapter: FeedViewPagerAdapter?
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // A null adapter or a null name gives an empty title, which measures to zero width.
        val tabName = adapter?.getTabName(position) ?: ""
        tab.text = tabName
        tab.view.context?.let { context ->
            val typeface = regular()

            // The paint is only used for measuring; its size is 16 scaled by getScaledFontSize and
            // converted from dp to pixels.
            val textPaint = TextPaint().apply {
                this.typeface = typeface
                this.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16.getScaledFontSize(),
                    context.resources.displayMetrics
                )
            }
            val bounds = Rect()

            tab.customView!!.let { customTabLayout ->
                customTabLayout.findViewById<SemiBoldTextView>(R.id.tabTextView).apply {
                    text = tabName
                    applyScaledFont(this, R.style.paragraph_1_r)
                }
                val padding =
                    context.resources.getDimensionPixelSize(R.dimen.feed_tab_padding)
                // Integer division, so an odd padding such as 15 gives a margin of 7.
                val margin = padding / 2

                textPaint.getTextBounds(tabName, 0, tabName.length, bounds)
                // The first and the last tabs get one extra margin on their outer side
                val totalWidth = (if (position == 0 || position == adapter?.itemCount?.minus(1)) margin else 0) +
                        margin +
                        (padding * 2.2).toInt() +
                        bounds.width()
                // Width is the edge margin plus margin plus padding * 2.2 plus the text width.
                // With padding 20 and a 60 px title, a middle tab is 10 + 44 + 60 = 114 px and the
                // first or last tab is 124. With a null adapter, only position 0 counts as an
                // edge. A single tab gets one extra margin in width but only the leftMargin below.
                customTabLayout.layoutParams.width = totalWidth

                if (position == 0) {
                    (customTabLayout.layoutParams as LinearLayout.LayoutParams).leftMargin = margin
                } else if (position == adapter?.itemCount?.minus(1)) {
                    (customTabLayout.layoutParams as LinearLayout.LayoutParams).rightMargin = margin
                }
                // Zeroing both minimum widths means neither view's minimum can push it above
                // totalWidth.
                tab.view.minimumWidth = 0
                customTabLayout.minimumWidth = 0

                tab.view.layoutParams = LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
