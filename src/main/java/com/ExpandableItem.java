package com;

import java.util.List;

import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * An expandable item whose children are given by getItems. The adapter reads them as the
 * library's sub items; groups sit on the first level.
 */
public interface ExpandableItem<VH extends ExpandableViewHolder, S extends IFlexible> extends IExpandable<VH, S> {
    List<S> getItems();

    @Override
    default List<S> getSubItems() {
        return getItems();
    }

    @Override
    default int getExpansionLevel() {
        return 0;
    }
}
