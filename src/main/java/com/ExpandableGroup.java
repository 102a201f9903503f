/*
 * Group of child items that can be expanded or collapsed, backed by a lazily created list. items
 * starts null and every read method treats null as empty; addItem and the insert methods create an
 * ArrayList on first use, while setItems adopts the caller's list, so later adds change that list.
 * Index methods ignore out-of-range indexes: getItem returns null, removeItem(int) returns false,
 * and the insert methods append instead. Mutators return this for chaining, and expanded is only a
 * flag that changes nothing in items.
 */
package com;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableGroup<VH extends ItemViewHolder, S extends ListItem> extends BaseRecyclerAdapter<VH> implements ExpandableItem<VH, S> {
    public boolean expanded = false;
    public List<S> items;

    public ExpandableGroup() {
    }

    public final int indexOfItem(S item) {
        return items == null ? -1 : items.indexOf(item);
    }

    @Override
    public final List<S> getItems() {
        return items;
    }

    public final boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    /**
     * Keeps the caller's reference; null is allowed and makes the group empty again.
     */
    public ExpandableGroup setItems(List<S> items) {
        this.items = items;
        return this;
    }

    public S getItem(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ExpandableGroup addItem(S item) {
        if (items == null)
            items = new ArrayList<>();
        items.add(item);
        return this;
    }

    public ExpandableGroup insertItem(int index, S item) {
        // An index equal to the size or negative appends, so index -1 on a three-item list puts
        // the item fourth.
        if (items == null || index < 0 || index >= items.size()) {
            addItem(item);
        } else {
            items.add(index, item);
        }
        return this;
    }

    /**
     * The parameter shadows the field, so this.items is the group's list and items is the list
     * being added.
     */
    public ExpandableGroup insertItems(int index, List<S> items) {
        if (this.items == null || index < 0 || index >= this.items.size()) {
            if (this.items == null)
                this.items = new ArrayList<>();
            this.items.addAll(items);
        } else {
            this.items.addAll(index, items);
        }
        return this;
    }

    public boolean containsItem(S item) {
        return items != null && items.contains(item);
    }

    public boolean removeItem(S item) {
        // List.remove drops only the first element equal to item.
        if (item != null && items != null && items.remove(item)) {
            return true;
        }
        return false;
    }

    public boolean removeItem(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            items.remove(index);
            return true;
        }
        return false;
    }

    public boolean removeItems(List<S> removeItems) {
        // Drops every element equal to any in removeItems and returns true if at least one went.
        if (removeItems != null && items != null && items.removeAll(removeItems)) {
            return true;
        }
        return false;
    }

}
