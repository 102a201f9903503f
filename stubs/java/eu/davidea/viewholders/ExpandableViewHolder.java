/*
 * Stand-in for ExpandableViewHolder of the flexible-adapter library (eu.davidea:flexible-adapter),
 * which can't be used in this build: its served AAR is Java 21 bytecode. Holder of an expandable item's
 * row: a click expands the item, or collapses it when expanded.
 */
package eu.davidea.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ExpandableViewHolder extends FlexibleViewHolder {

    public ExpandableViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }

    protected void toggleExpansion() {
        int position = getBindingAdapterPosition();
        if (mAdapter == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (mAdapter.isExpanded(position)) {
            mAdapter.collapse(position);
        } else {
            mAdapter.expand(position);
        }
    }

    @Override
    public void onClick(View view) {
        toggleExpansion();
        super.onClick(view);
    }
}
