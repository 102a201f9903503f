/*
 * Stand-in for vlayout's delegate adapter, as the app names it (com.alibaba.android:vlayout, not
 * served by Maven Central): one list made of its items (sub-adapters) one after another, each view
 * type created and bound by the item that reported it.
 */
package com;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract static class Item extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    }

    private final List<Item> items = new ArrayList<>();
    private final SparseArray<Item> itemOfType = new SparseArray<>();

    /** hasConsistItemType: items reporting the same view type share their views. */
    public VirtualLayoutAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
    }

    public void setItems(List<Item> items) {
        clear();
        this.items.addAll(items);
    }

    public void clear() {
        items.clear();
        itemOfType.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Item item : items) {
            count += item.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (Item item : items) {
            if (position < item.getItemCount()) {
                int type = item.getItemViewType(position);
                itemOfType.put(type, item);
                return type;
            }
            position -= item.getItemCount();
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return itemOfType.get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (Item item : items) {
            if (position < item.getItemCount()) {
                item.onBindViewHolder(holder, position);
                return;
            }
            position -= item.getItemCount();
        }
    }
}
