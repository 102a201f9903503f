/*
 * A FlexibleAdapter item for a menu sub-entry that can never be selected. It is built from an id
 * or from a Feed and may hold a menu, header, label and feed. equals and hashCode both use the
 * base state plus header, feed and menu, but not label. Binding resets state and then passes the
 * item to SubItemHolder with DEFAULT_FLAGS.
 */
package com

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.Feed
import ru.belrolia.reader4.data.hs.Menu

class SubItem(id: String?) : BaseItem<SubItemHolder>(id),
    ModelHolder<SubItemHolder, ItemModel<*>> {

    var menu: Menu? = null
    override var header: ItemModel<*>? = null
    var label: String? = null
    var feed: Feed? = null
        /**
         * Assigned only by the Feed constructor, so it stays null for items built from an id
         * alone.
         */
        private set

    /**
     * Uses the feed's id as the item id and copies its title.
     */
    constructor(feed: Feed) : this(feed.id) {
        this.feed = feed
        title = feed.title
    }

    init {
        isSelectable = false
    }

    override fun getLayoutRes(): Int {
        return R.layout.menu_recycler_sub_item
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so instances of a subclass are never equal to a SubItem.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }

        val subItem = other as SubItem?

        if (header != subItem!!.header) {
            return false
        }
        if (feed != subItem.feed) {
            return false
        }
        // Two null menus count as equal, and a null menu never equals a non-null one.
        return if (menu != null) menu == subItem.menu else subItem.menu == null
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // The 31 multiplier folds in the same fields equals compares, with null adding 0, so equal
        // items hash equally.
        result = 31 * result + if (header != null) header!!.hashCode() else 0
        result = 31 * result + if (feed != null) feed!!.hashCode() else 0
        result = 31 * result + if (menu != null) menu!!.hashCode() else 0
        return result
    }

    override fun bind(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: SubItemHolder?, position: Int, payloads: List<Any>
    ) {
        resetState()
        if (header != null) {
            log("Header $header")
        }
        // A null holder skips binding, but resetState has still run.
        holder?.bindViewHolder(this, position, DEFAULT_FLAGS)
    }

    override fun createViewHolder(
        view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): SubItemHolder? {
        return SubItemHolder(view, adapter)
    }

    fun getSelectedMenu(): Menu? {
        return this.menu
    }

    /**
     * Needs a non-null feed: on an item built from an id alone, the !! throws
     * NullPointerException.
     */
    fun bindMenu(menu: Menu?) {
        this.menu = menu
        title = this.feed!!.title
    }

    override fun toString(): String {
        return "SubItem[${super.toString()}]"
    }
}
