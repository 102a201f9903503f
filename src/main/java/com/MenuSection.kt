/*
 * A collapsible group of the navigation menu in a FlexibleAdapter list. Its header row shows the
 * feed group's title in the colours of the stored theme. Each change of expansion through
 * setExpanded is written to the preferences under prefKey and committed at once. Sections compare
 * and hash by id alone, so the adapter treats two sections with the same id as one item.
 */
package com

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper

/**
 * A titled section of the navigation menu holding its feeds. It starts expanded when enabled; the
 * state the user leaves it in is stored under prefKey.
 */
class MenuSection(
    val id: String,
    val prefKey: String,
    enabled: Boolean,
    val feedGroup: FeedGroup
) : ExpandableGroup<MenuSection.SectionHolder, SubItem>() {

    init {
        expanded = enabled
        // The header is not selectable, so a tap on it does not count as a selection.
        isSelectable = false
    }

    override fun setExpanded(expanded: Boolean) {
        super.setExpanded(expanded)
        // The new state is put under prefKey and then committed straight away, one write per
        // toggle.
        ApiEngineHelper.getInstance().putBooleanValue(prefKey, expanded)
        ApiEngineHelper.getInstance().commitBooleanDutyValues()
    }

    override fun getLayoutRes(): Int {
        return R.layout.menu_recycler_section_item
    }

    override fun createViewHolder(
        view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): SectionHolder {
        return SectionHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: SectionHolder?, position: Int, payloads: MutableList<Any>?
    ) {
        holder?.bind(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        // Equality by id only, to match hashCode below.
        return id == (other as MenuSection).id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    class SectionHolder(view: View, adapter: FlexibleAdapter<*>?) : ItemViewHolder(view, adapter) {
        private val titleView: TextView = view.findViewById(R.id.menu_section_item_title)
        private val lineView: View = view.findViewById(R.id.menu_section_item_line)

        fun bind(section: MenuSection) {
            titleView.text = section.feedGroup.title
            // The theme is read on every bind, with 0 when none is stored, so a theme change shows
            // on the next bind.
            val theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
            val ctx = itemView.context
            titleView.setTextColor(ThemeColors.menuItemHeaderTextColor(ctx, theme))
            itemView.setBackgroundColor(ThemeColors.menuItemHeaderBgColor(ctx, theme))
            lineView.setBackgroundColor(ThemeColors.menuItemHeaderBottomLineColor(ctx, theme))
        }
    }
}
