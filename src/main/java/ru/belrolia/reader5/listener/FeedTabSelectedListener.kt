/*
 * Turns tab selection into a top-bar action: when the selected tab's tag is a String, it is passed
 * as the feed id to onTopTabAction. Other tags, unselecting and reselecting do nothing.
 */
package ru.belrolia.reader5.listener

import com.google.android.material.tabs.TabLayout
import ru.belrolia.reader5.interfaces.IActionTopBar

class FeedTabSelectedListener(private val actionTopBarListener: IActionTopBar) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val feedId = tab?.tag
        if (feedId is String) {
            actionTopBarListener.onTopTabAction(feedId)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // empty
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // empty
    }
}
