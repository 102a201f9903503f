/*
 * Stand-in for FlexibleViewHolder of the flexible-adapter library (eu.davidea:flexible-adapter), which
 * can't be used in this build: its served AAR is Java 21 bytecode. A view holder that knows its adapter
 * and listens to clicks on its row; subclasses act on them in onClick.
 */
package eu.davidea.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class FlexibleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected final FlexibleAdapter mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
        mAdapter = adapter;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }
}
