package com

import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * Adapter of the navigation menu: feeds and sections of feeds. selectedFeedId marks the feed
 * shown as selected; setting it repaints the list.
 */
class MainMenuAdapter(items: List<BaseRecyclerAdapter<*>>?, listeners: Any?) :
    FlexibleAdapter<BaseRecyclerAdapter<*>>(items, listeners) {

    var selectedFeedId: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
}
