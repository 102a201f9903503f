package com;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * Base of the items of the navigation menu list (sections and feeds). It is the library's
 * flexible item, so the menu's FlexibleAdapter shows, expands and selects it.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends AbstractFlexibleItem<VH> {
}
