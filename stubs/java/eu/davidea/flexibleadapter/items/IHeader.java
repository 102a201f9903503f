/*
 * Stand-in for IHeader of the flexible-adapter library (eu.davidea:flexible-adapter), which can't be
 * used in this build: its served AAR is Java 21 bytecode. Marks an item that heads other items.
 */
package eu.davidea.flexibleadapter.items;

import androidx.recyclerview.widget.RecyclerView;

public interface IHeader<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
