/*
 * Collects elements into a list, where addSpread flattens an array, collection, iterable or
 * iterator into separate entries and add appends a single element. toArray copies the collected
 * elements out in insertion order.
 */
package com;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class ListBuilder2 {

    public final ArrayList<Object> items;

    public ListBuilder2(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public void addSpread(Object item) {
        // Null is ignored by addSpread; add, by contrast, stores a null element.
        if (item == null) {
            return;
        }
        // Primitive arrays such as int[] are not Object[] and fall through to the exception.
        if (item instanceof Object[]) {
            Object[] array = (Object[]) item;
            if (array.length > 0) {
                // Grows the list once for the whole array instead of step by step during the copy.
                items.ensureCapacity(items.size() + array.length);
                Collections.addAll(items, array);
            }
        } else if (item instanceof Collection<?>) {
            items.addAll((Collection<?>) item);
        } else if (item instanceof Iterable<?>) {
            for (Object o : (Iterable<?>) item) {
                items.add(o);
            }
        } else if (item instanceof Iterator<?>) {
            // The iterator is consumed; it is empty afterwards.
            Iterator<?> iterator = (Iterator<?>) item;
            while (iterator.hasNext()) {
                items.add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + item.getClass());
        }
    }

    public Object[] toArray(Object[] array) {
        // Fills the given array if it is large enough, setting the slot after the last element to
        // null; otherwise a new array of the same type is returned.
        return items.toArray(array);
    }

    public void add(Object item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }
}
