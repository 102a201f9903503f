/*
 * Binds a menu row for one feed and posts a selection event when the row is tapped. Binding keeps
 * the feed id, so the tap can post it later.
 */
package com

import android.view.View
import android.widget.TextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.event.feed.SelectedNewsTab

/**
 * Row of one feed in the navigation menu: the feed's first letter and title, painted as selected
 * when the feed is the one the adapter has selected. A tap selects the feed.
 */
class SubItemHolder(view: View, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter) {

    private val letterView: TextView = view.findViewById(R.id.menu_sub_item_letter)
    private val titleView: TextView = view.findViewById(R.id.menu_sub_item_title)
    /**
     * Set on each bind: the feed's id when the item has a feed, else the item's own id.
     */
    private var feedId: String? = null

    fun bindViewHolder(item: SubItem, position: Int, flags: Int) {
        feedId = item.feed?.id ?: item.id
        val title = item.title ?: ""
        titleView.text = title
        // The first character is upper-cased as the letter, so a title of "world" shows "W"; an
        // empty or null title leaves both views empty.
        letterView.text = if (title.isEmpty()) "" else title.substring(0, 1).uppercase()

        // The theme is read from the stored setting on every bind, with 0 when it is not set.
        val theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        val ctx = itemView.context
        // If the adapter is not a MainMenuAdapter the comparison is with null, and since feedId is
        // not null the row is drawn as not selected.
        val selected = feedId != null && feedId == (mAdapter as? MainMenuAdapter)?.selectedFeedId
        letterView.setTextColor(ThemeColors.menuItemSubitemFirstLetterColor(ctx, theme))
        if (selected) {
            titleView.setTextColor(ThemeColors.menuItemSubitemSelectedTextColor(ctx, theme))
            itemView.setBackgroundColor(ThemeColors.menuItemSubitemSelectedBgColor(ctx, theme))
        } else {
            titleView.setTextColor(ThemeColors.menuItemSubitemUnselectedTextColor(ctx, theme))
            itemView.setBackgroundColor(ThemeColors.menuItemSubitemUnselectedBgColor(ctx, theme))
        }
    }

    override fun onClick(view: View?) {
        // The base class's click handling runs first; the event is posted only when the last bind
        // found an id.
        super.onClick(view)
        if (feedId != null) {
            SelectedNewsTab(feedId).post()
        }
    }
}
