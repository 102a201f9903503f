/*
 * Restyles a tab's custom view when the selection changes. The selected tab's tabTextView gets the
 * selected rounded background and the on-surface text color. The unselected tab goes back to the
 * plain rounded background and the default font color.
 */
package ru.belrolia.reader5.listener

import com.google.android.material.tabs.TabLayout
import com.resolveColor
import com.resolveDrawable
import ru.belrolia.radioSp21.textview.SemiBoldTextView
import ru.belrolia.reader.R

class TabLayoutOnTabSelectedListener: TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.run {
            val customView = customView
            // Tabs without a custom view are left unstyled. A custom view that lacks a
            // SemiBoldTextView with id tabTextView makes this lookup throw.
            customView?.run {
                val context = context
                findViewById<SemiBoldTextView>(R.id.tabTextView).background =
                    context.resolveDrawable(R.drawable.tab_layout_rounded_bg_selected)
                findViewById<SemiBoldTextView>(R.id.tabTextView)
                    .setTextColor(context.resolveColor(R.color.on_surface_font))
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.run {
            val customView = customView
            customView?.run {
                val context = context
                findViewById<SemiBoldTextView>(R.id.tabTextView).background =
                    context.resolveDrawable(R.drawable.tab_layout_rounded_bg)
                findViewById<SemiBoldTextView>(R.id.tabTextView)
                    .setTextColor(context.resolveColor(R.color.font))
            }
        }
    }

    /**
     * Reselecting keeps the current styling, so nothing happens.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
