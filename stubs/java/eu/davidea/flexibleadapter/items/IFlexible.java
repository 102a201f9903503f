/*
 * Stand-in for IFlexible of the flexible-adapter library (eu.davidea:flexible-adapter), which can't be
 * used in this build: its served AAR is Java 21 bytecode. An item of a FlexibleAdapter: it names its
 * layout and view type, makes and binds its view holder, and carries its selectable/drag/swipe flags.
 * Only the members the app calls and those the adapter needs.
 */
package eu.davidea.flexibleadapter.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public interface IFlexible<VH extends RecyclerView.ViewHolder> {

    boolean isSelectable();

    void setSelectable(boolean selectable);

    boolean isDraggable();

    void setDraggable(boolean draggable);

    boolean isSwipeable();

    void setSwipeable(boolean swipeable);

    int getLayoutRes();

    /** Items with the same view type share their view holders. */
    int getItemViewType();

    VH createViewHolder(View view, FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>> adapter);

    void bindViewHolder(FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>> adapter, VH holder,
                        int position, List<Object> payloads);
}
