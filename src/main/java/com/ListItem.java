package com;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * An item that can sit inside an expandable group of a list.
 */
public interface ListItem<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
