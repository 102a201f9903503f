/*
 * Stand-in for FlexibleAdapter of the flexible-adapter library (eu.davidea:flexible-adapter), which
 * can't be used in this build: its served AAR is Java 21 bytecode. A RecyclerView adapter over IFlexible
 * items: each item makes and binds its own view holder, and an expanded IExpandable item shows its sub
 * items right under it. The animation, mode, sticky-header, drag and swipe settings are only stored;
 * auto-scroll and auto-collapse on expand are done.
 */
package eu.davidea.flexibleadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;

@SuppressWarnings({"unchecked", "rawtypes"})
public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The items as given, on the first level. */
    private final List<T> mItems = new ArrayList<>();
    /** The rows shown: the first-level items, each expanded one followed by its shown sub items. */
    private final List<T> mShown = new ArrayList<>();
    /** An item of each view type, to make that type's view holders. */
    private final SparseArray<T> mTypeItems = new SparseArray<>();
    protected final Object mListeners;
    private RecyclerView mRecyclerView;

    private boolean animationOnForwardScrolling = true;
    private boolean animationOnReverseScrolling = false;
    private boolean autoScrollOnExpand = false;
    private boolean autoCollapseOnExpand = false;
    private int mode = 0;
    private boolean longPressDragEnabled = false;
    private boolean handleDragEnabled = true;
    private boolean swipeEnabled = false;
    private boolean stickyHeaders = false;
    private boolean displayHeadersAtStartUp = false;
    private boolean unlinkAllItemsOnRemoveHeaders = false;

    public FlexibleAdapter(@Nullable List<T> items, @Nullable Object listeners) {
        mListeners = listeners;
        if (items != null) {
            mItems.addAll(items);
        }
        buildShown();
    }

    /** Shows the given items in place of the current ones. */
    public void updateDataSet(@Nullable List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        buildShown();
        notifyDataSetChanged();
    }

    private void buildShown() {
        mShown.clear();
        for (T item : mItems) {
            if (item != null) {
                mShown.add(item);
                mShown.addAll(shownSubItems(item));
            }
        }
    }

    /** The sub items an expanded item shows under it, with those of its expanded sub items. */
    private List<T> shownSubItems(T item) {
        if (!(item instanceof IExpandable)) {
            return Collections.emptyList();
        }
        IExpandable expandable = (IExpandable) item;
        List<T> subItems = expandable.getSubItems();
        if (!expandable.isExpanded() || subItems == null) {
            return Collections.emptyList();
        }
        List<T> shown = new ArrayList<>();
        for (T subItem : subItems) {
            if (subItem != null) {
                shown.add(subItem);
                shown.addAll(shownSubItems(subItem));
            }
        }
        return shown;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mShown.size() ? mShown.get(position) : null;
    }

    public boolean isExpanded(int position) {
        T item = getItem(position);
        return item instanceof IExpandable && ((IExpandable) item).isExpanded();
    }

    /** Shows the sub items of the expandable item at position; returns how many were shown. */
    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) {
            return 0;
        }
        if (autoCollapseOnExpand) {
            int level = ((IExpandable) item).getExpansionLevel();
            for (int i = mShown.size() - 1; i >= 0; i--) {
                T other = mShown.get(i);
                if (i != position && other instanceof IExpandable && ((IExpandable) other).isExpanded()
                        && ((IExpandable) other).getExpansionLevel() == level) {
                    int removed = collapse(i);
                    if (i < position) {
                        position -= removed;
                    }
                }
            }
        }
        ((IExpandable) item).setExpanded(true);
        List<T> subItems = shownSubItems(item);
        mShown.addAll(position + 1, subItems);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, subItems.size());
        if (autoScrollOnExpand && mRecyclerView != null && !subItems.isEmpty()) {
            mRecyclerView.smoothScrollToPosition(position + subItems.size());
        }
        return subItems.size();
    }

    /** Hides the sub items of the expandable item at position; returns how many were hidden. */
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) {
            return 0;
        }
        int count = shownSubItems(item).size();
        mShown.subList(position + 1, position + 1 + count).clear();
        ((IExpandable) item).setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    @Override
    public int getItemCount() {
        return mShown.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = mShown.get(position);
        int viewType = item.getItemViewType();
        mTypeItems.put(viewType, item);
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        T item = mTypeItems.get(viewType);
        if (item == null) {
            throw new IllegalStateException("No item of view type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutRes(), parent, false);
        return item.createViewHolder(view, (FlexibleAdapter) this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        mShown.get(position).bindViewHolder((FlexibleAdapter) this, holder, position, payloads);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    public void setAnimationOnForwardScrolling(boolean enabled) {
        animationOnForwardScrolling = enabled;
    }

    public void setAnimationOnReverseScrolling(boolean enabled) {
        animationOnReverseScrolling = enabled;
    }

    public void setAutoScrollOnExpand(boolean enabled) {
        autoScrollOnExpand = enabled;
    }

    public void setAutoCollapseOnExpand(boolean enabled) {
        autoCollapseOnExpand = enabled;
    }

    /** Selection mode: 0 none, 1 single, 2 multi. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public void setHandleDragEnabled(boolean enabled) {
        handleDragEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setStickyHeaders(boolean enabled) {
        stickyHeaders = enabled;
    }

    public void setDisplayHeadersAtStartUp(boolean enabled) {
        displayHeadersAtStartUp = enabled;
    }

    public void setUnlinkAllItemsOnRemoveHeaders(boolean enabled) {
        unlinkAllItemsOnRemoveHeaders = enabled;
    }
}
