package com;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * Holder of an expandable group row: a click on the row expands or collapses the group.
 */
public abstract class ItemViewHolder extends ExpandableViewHolder {
    public ItemViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }
}
