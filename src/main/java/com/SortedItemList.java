package com;

import java.lang.reflect.Array;

/**
 * Keeps items in data[0, size) sorted by callback.compare, with at most one entry per item as
 * judged by areItemsTheSame. Slots from size onward are null once vacated, and every change is
 * reported through callback.
 */
public class SortedItemList<T> {
    /**
     * position that can be used for a non-added item
     */
    public static final int INVALID_INDEX = -1;

    public static final int DEFAULT_CAPACITY = 10;
    /**
     * Growth is linear, not doubling: a full array of 10 grows to 20, then 30.
     */
    public static final int CAPACITY_GROWTH = DEFAULT_CAPACITY;
    /**
     * findIndexOf only tests for MODE_INSERT; MODE_EXISTING and MODE_ANY both return -1 when the
     * item is absent.
     */
    public static final int MODE_INSERT = 1;
    public static final int MODE_EXISTING = 1 << 1;
    public static final int MODE_ANY = 4;

    public final Class<T> itemClass;
    public T[] data;
    public ListCallback<T> callback;
    public int size;
    public BatchedCallback<T> batchedCallback;

    public SortedItemList(Class<T> itemClass, ListCallback<T> callback) {
        this(itemClass, callback, DEFAULT_CAPACITY);
    }

    public SortedItemList(Class<T> itemClass, ListCallback<T> callback, int initialCapacity) {
        this.itemClass = itemClass;
        //noinspection unchecked
        data = (T[]) Array.newInstance(itemClass, initialCapacity);
        this.callback = callback;
        size = 0;
    }

    /**
     * This method can be called if you would like to make several modifications to SortedItemList and
     * do not want the onInserted, onRemoved etc calls to be invoked during the batch update.
     */
    public void beginBatchedUpdates() {
        // Batches do not nest: a second begin call is a no-op, and one end call finishes the
        // batch.
        if (callback instanceof BatchedCallback) {
            return;
        }
        // The wrapper is created once and reused by later batches.
        if (batchedCallback == null) {
            batchedCallback = new BatchedCallback<>(callback);
        }
        callback = batchedCallback;
    }

    /**
     * Ends the update transaction and dispatches any remaining event to the callback.
     */
    public void endBatchedUpdates() {
        // Flush pending events before swapping callbacks, or they would be lost.
        if (callback instanceof BatchedCallback) {
            ((BatchedCallback<T>) callback).dispatchLastEvent();
        }
        // Only the wrapper made here is unwrapped; a BatchedCallback passed to the constructor is
        // flushed but kept.
        if (callback == batchedCallback) {
            callback = BatchedCallback.unwrap(batchedCallback);
        }
    }

    /**
     * Binary search; it needs data sorted by the current compare. In insert mode it returns a slot
     * in [0, size], e.g. keys [1,3,3,5] and key 4 give 3. In other modes it returns -1 on a miss.
     */
    public final int findIndexOf(T item, int mode) {
        int begin = 0;
        int end = this.size;

        while (begin < end) {
            int pos = (begin + end) / 2;
            T myItem = this.data[pos];
            int compareResult = this.callback.compare(myItem, item);
            if (compareResult < 0) {
                begin = pos + 1;
            } else if (compareResult == 0) {
                if (this.callback.areItemsTheSame(myItem, item)) {
                    // perfect match
                    return pos;
                } else {
                    // Items that compare equal but are different items sit in a contiguous run, so
                    // the match may be a neighbour of pos.
                    int exact = findDuplicate(item, pos, begin, end);
                    if (mode == MODE_INSERT) {
                        // With no exact match, the new item joins the run of equal-ranking items
                        // at pos.
                        return exact == -1 ? pos : exact;
                    } else {
                        return exact;
                    }
                }
            } else {
                end = pos;
            }
        }

        if (mode == MODE_INSERT) {
            return begin;
        } else {
            return -1;
        }
    }

    public T getItemAt(int index) throws IndexOutOfBoundsException {
        // Checked against size, not data.length, because slots past size hold no items.
        if (index >= size || index < 0) {
            throw new IndexOutOfBoundsException("Asked to get item at " + index + " but size is "
                    + this.size);
        }
        return this.data[index];
    }

    public final int addItem(T item, boolean notify) {
        int index = findIndexOf(item, MODE_INSERT);
        if (index == INVALID_INDEX) {
            index = 0;
        } else if (index < size) {
            // An item already present is replaced in place rather than inserted a second time.
            T existing = this.data[index];
            if (this.callback.areItemsTheSame(existing, item)) {
                if (this.callback.areContentsTheSame(existing, item)) {
                    //no change but still replace the item
                    this.data[index] = item;
                    return index;
                } else {
                    this.data[index] = item;
                    // onChanged fires here even when notify is false.
                    callback.onChanged(index, 1);
                    return index;
                }
            }
        }
        insertAt(index, item);
        if (notify) {
            callback.onInserted(index, 1);
        }
        return index;
    }

    /**
     * Requires index <= size. Items from index onward shift right by one.
     */
    public final void insertAt(int index, T item) {
        if (index > this.size) {
            throw new IndexOutOfBoundsException(
                    "cannot add item to " + index + " because size is "
                            + this.size);
        }
        if (this.size == this.data.length) {
            // we are at the limit enlarge
            //noinspection unchecked
            T[] newData = (T[]) Array.newInstance(itemClass, this.data.length + CAPACITY_GROWTH);
            // When growing, copy around a gap at index so each item moves only once.
            System.arraycopy(this.data, 0, newData, 0, index);
            newData[index] = item;
            System.arraycopy(this.data, index, newData, index + 1, this.size - index);
            this.data = newData;
        } else {
            // just shift, we fit
            System.arraycopy(this.data, index, this.data, index + 1, this.size - index);
            this.data[index] = item;
        }
        this.size++;
    }

    /**
     * Searches data[start, end) outward from index for an item that areItemsTheSame-matches. It
     * scans left first, so a left match wins, and returns -1 if there is none.
     */
    public final int findDuplicate(T item, int index, int start, int end) {
        // look left
        int left = index - 1;
        while (left >= start) {
            T myItem = this.data[left];
            int cmp = this.callback.compare(myItem, item);
            // Sorted order means the equal-ranking run ends at the first non-zero compare.
            if (cmp != 0) {
                break;
            } else if (this.callback.areItemsTheSame(myItem, item)) {
                return left;
            }
            left --;
        }
        int right = index + 1;
        while (right < end) {
            T myItem = this.data[right];
            int cmp = this.callback.compare(myItem, item);
            if (cmp != 0) {
                break;
            } else if (this.callback.areItemsTheSame(myItem, item)) {
                return right;
            }
            right ++;
        }

        return -1;
    }


    /**
     * Re-sorts the item at the given index, reporting a move if its position changes.
     */
    public void removeAt(int index) {
        // The item is taken out and re-added silently, so only a position change is reported, as
        // onMoved.
        T item = getItemAt(index);
        deleteAt(index, false);
        int newIndex = addItem(item, false);
        if (index != newIndex) {
            callback.onMoved(index, newIndex);
        }
    }

    public final boolean removeItem(T item, boolean notify) {
        // Matches only an item that areItemsTheSame-matches; an item that merely compares equal is
        // not removed.
        int indexToRemove = findIndexOf(item, MODE_EXISTING);
        if (indexToRemove == INVALID_INDEX) {
            return false;
        }
        deleteAt(indexToRemove, notify);
        return true;
    }

    public T takeAt(int index) {
        T item = getItemAt(index);
        // Always notifies, unlike deleteAt callers that pass false.
        deleteAt(index, true);
        return item;
    }

    /**
     * No bounds check: callers pass an index from getItemAt or findIndexOf.
     */
    public final void deleteAt(int index, boolean notify) {
        System.arraycopy(this.data, index + 1, this.data, index, this.size - index - 1);
        this.size--;
        // Clears the vacated slot so the list keeps no stale reference.
        this.data[this.size] = null;
        if (notify) {
            callback.onRemoved(index, 1);
        }
    }

    public void updateItemAt(int index, T item) {
        final T existing = getItemAt(index);
        // assume changed if the same object is given back
        boolean contentsChanged = existing == item || !this.callback.areContentsTheSame(existing, item);
        if (existing != item) {
            // different items, we can use comparison and may avoid lookup
            final int cmp = this.callback.compare(existing, item);
            // Equal rank keeps the item at its index, so no re-sort is needed.
            if (cmp == 0) {
                this.data[index] = item;
                if (contentsChanged) {
                    callback.onChanged(index, 1);
                }
                return;
            }
        }
        if (contentsChanged) {
            // onChanged is reported at the old index, before the onMoved below.
            callback.onChanged(index, 1);
        }
        this.deleteAt(index, false);
        int newIndex = addItem(item, false);
        if (index != newIndex) {
            this.callback.onMoved(index, newIndex);
        }

    }


    public int add(T item) {
        return addItem(item, true);
    }

    /**
     * Returns the position of the provided item.
     *
     * @param item The item to query for position.
     * @return The position of the provided item or {@link #INVALID_INDEX} if the item is not in the list.
     */
    public int indexOf(T item) {
        return findIndexOf(item, MODE_ANY);
    }

    public boolean remove(T item) {
        return removeItem(item, true);
    }

    public int size() {
        return size;
    }


    /**
     * A callback class used by the SortedItemList in its callbacks.
     */
    public static abstract class ListCallback<T2> {
        /**
         * Similar to {@link java.util.Comparator#compare(Object, Object)}, should compare two and return how they
         * should be ordered.
         *
         * @param o1 The first object to compare.
         * @param o2 The second object to compare.
         * @return a negative integer, zero, or a positive integer as the
         * first argument is less than, equal to, or greater than the
         * second.
         */
        public abstract int compare(T2 o1, T2 o2);

        /**
         * Called by the SortedItemList when a item is inserted at the given position.
         *
         * @param position The position of the new item.
         * @param count    The number of items that have been added.
         */
        public abstract void onInserted(int position, int count);

        /**
         * Called by the SortedItemList when a item is removed at the given position.
         *
         * @param position The position of the item which has been removed.
         * @param count    The number of items which have been removed.
         */
        public abstract void onRemoved(int position, int count);

        /**
         * Called by the SortedItemList when a item changes its position in the list.
         *
         * @param fromPosition The previous position of the item before the move.
         * @param toPosition   The new position of the item.
         */
        public abstract void onMoved(int fromPosition, int toPosition);

        /**
         * Called by the SortedItemList when the data in the given position is updated.
         * <p>
         * This method is called if the {@link #areContentsTheSame(Object, Object)}
         * returns false for the items that occupy the same position.
         *
         * @param position The position of the item which has been updated.
         * @param count    The number of items which has changed.
         */
        public abstract void onChanged(int position, int count);

        /**
         * Called by the SortedItemList to decide whether two objects represent the same Item.
         * <p>
         * For example, if your items have unique ids, this method should check their equality.
         *
         * @param item1 The item in the SortedItemList.
         * @param item2 The item that is passed to the SortedItemList.
         * @return True if the two items represent the same object or false if they are different.
         */
        public abstract boolean areItemsTheSame(T2 item1, T2 item2);

        /**
         * Called by the SortedItemList when it needs to find out if the contents of an item has changed.
         * If it returns false, {@link #onChanged(int, int)} will be called.
         *
         * @param oldItem The cached value of the item in the SortedItemList.
         * @param newItem The new value for the item in the SortedItemList.
         * @return True if the contents of the two items are the same or false if they are different.
         */
        public abstract boolean areContentsTheSame(T2 oldItem, T2 newItem);
    }

    /**
     * A callback implementation that can batch notify events dispatched by the SortedItemList.
     * <p>
     * Insertions, removals and changes at consecutive indices are merged into one event; any other
     * change dispatches the pending event first.
     * <p>
     * After you are done with the updates, you <b>must</b> call {@link #dispatchLastEvent()} to flush
     * all changes to the Callback.
     */
    public static class BatchedCallback<T2> extends ListCallback<T2> {
        /**
         * TYPE_MOVE is never stored as pending; moves are forwarded at once.
         */
        public static final int TYPE_NONE = 0;
        public static final int TYPE_ADD = 1;
        public static final int TYPE_REMOVE = 2;
        public static final int TYPE_CHANGE = 3;
        public static final int TYPE_MOVE = 4;
        public final ListCallback<T2> wrappedCallback;
        public int pendingType = TYPE_NONE;
        public int pendingPosition = -1;
        public int pendingCount = -1;

        /**
         * Creates a new BatchedCallback that wraps the given callback.
         *
         * @param wrappedCallback The callback which should receive the data change updates.
         */
        public BatchedCallback(ListCallback<T2> wrappedCallback) {
            this.wrappedCallback = wrappedCallback;
        }

        @Override
        public int compare(T2 o1, T2 o2) {
            return wrappedCallback.compare(o1, o2);
        }

        @Override
        public void onInserted(int position, int count) {
            // Merges an insert that lands inside or at either end of the pending block: pending
            // (5,2) plus an insert at 7 becomes (5,3).
            if (this.pendingType == TYPE_ADD && position >= pendingPosition
                    && position <= pendingPosition + pendingCount) {
                pendingCount += count;
                pendingPosition = Math.min(position, pendingPosition);
                return;
            }
            dispatchLastEvent();
            pendingPosition = position;
            pendingCount = count;
            pendingType = TYPE_ADD;
        }

        @Override
        public void onRemoved(int position, int count) {
            // Merges only repeated removals at the same index, since later items shift into it:
            // removing at 4 twice becomes onRemoved(4,2).
            if (this.pendingType == TYPE_REMOVE && pendingPosition == position) {
                pendingCount += count;
                return;
            }
            dispatchLastEvent();
            pendingPosition = position;
            pendingCount = count;
            pendingType = TYPE_REMOVE;
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            // A move cannot merge, so pending events go first to keep their order.
            dispatchLastEvent();
            wrappedCallback.onMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count) {
            // Merges ranges that overlap or touch: pending (3,2) plus (5,1) becomes (3,3).
            if (this.pendingType == TYPE_CHANGE &&
                    !(position > pendingPosition + pendingCount
                            || position + count < pendingPosition)) {
                // take potential overlap into account
                int previousEnd = pendingPosition + pendingCount;
                pendingPosition = Math.min(position, pendingPosition);
                pendingCount = Math.max(previousEnd, position + count) - pendingPosition;
                return;
            }
            dispatchLastEvent();
            pendingPosition = position;
            pendingCount = count;
            pendingType = TYPE_CHANGE;
        }

        /**
         * Dispatches any pending event to the underlying callback.
         * <p>
         * You <b>must</b> always call this method after you are done with the editing the SortedItemList.
         */
        public void dispatchLastEvent() {
            if (pendingType == TYPE_NONE) {
                return;
            }
            switch (pendingType) {
                case TYPE_ADD:
                    wrappedCallback.onInserted(pendingPosition, pendingCount);
                    break;
                case TYPE_REMOVE:
                    wrappedCallback.onRemoved(pendingPosition, pendingCount);
                    break;
                case TYPE_CHANGE:
                    wrappedCallback.onChanged(pendingPosition, pendingCount);
                    break;
            }
            // pendingPosition and pendingCount keep stale values but are ignored while the type is
            // TYPE_NONE.
            pendingType = TYPE_NONE;
        }

        /**
         * Returns the callback wrapped by the given {@link BatchedCallback}.
         *
         * @param callback The batching callback
         * @return Wrapped callback that should receive the update events
         */
        public static <T2> ListCallback<T2> unwrap(BatchedCallback<T2> callback) {
            return callback.wrappedCallback;
        }

        @Override
        public boolean areItemsTheSame(T2 oldItem, T2 newItem) {
            return wrappedCallback.areItemsTheSame(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(T2 oldItem, T2 newItem) {
            return wrappedCallback.areContentsTheSame(oldItem, newItem);
        }
    }
}
