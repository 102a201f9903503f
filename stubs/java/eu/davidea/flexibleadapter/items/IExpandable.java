/*
 * Stand-in for IExpandable of the flexible-adapter library (eu.davidea:flexible-adapter), which can't
 * be used in this build: its served AAR is Java 21 bytecode. An item whose sub items the adapter shows
 * under it while it is expanded.
 */
package eu.davidea.flexibleadapter.items;

import java.util.List;

import eu.davidea.viewholders.ExpandableViewHolder;

public interface IExpandable<VH extends ExpandableViewHolder, S extends IFlexible> extends IFlexible<VH> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    /** 0 for items on the first level, 1 for groups inside those, and so on. */
    int getExpansionLevel();

    List<S> getSubItems();
}
