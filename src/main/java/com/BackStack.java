/*
 * Keeps a last-in-first-out history of BackStackItem entries, shared through the InstanceHolder
 * singleton, though the public constructor also allows separate instances. Each method recreates
 * the Stack when the public history field has been set to null. peek and pop then return null
 * instead of throwing on an empty stack. pushOrUpdate merges a repeat of the top fragment into the
 * existing entry rather than stacking a duplicate.
 */
package com;

import java.util.Stack;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BackStack {

    public Stack<BackStackItem> history;

    public BackStack() {
        resetStack();
    }

    public static BackStack getInstance() {
        return InstanceHolder.getInstance();
    }

    @Nullable
    public BackStackItem peek() {
        if (history == null) {
            resetStack();
            return null;
        }
        return (history.size() == 0) ? null : history.peek();
    }

    @Nullable
    public BackStackItem pop() {
        if (history == null) {
            resetStack();
            return null;
        }
        return (history.size() == 0) ? null : history.pop();
    }

    public BackStackItem push(@NonNull BackStackItem item) {
        if (history == null) {
            resetStack();
        }
        return history.push(item);
    }

    /**
     * If the top entry's fragment id equals fragmentId ignoring case, that entry is updated in
     * place and returned, and the stack size is unchanged. For example, a top of "news" and a call
     * with "NEWS" updates it. A different non-null id leaves the top alone and pushes a new entry.
     */
    public BackStackItem pushOrUpdate(@NonNull String fragmentId, @NonNull String searchPath, @NonNull String searchTag,
                               long time, boolean hasSplash, int number) {
        if (history == null) {
            resetStack();
        }
        if (!(history.size() == 0)) {
            BackStackItem item = peek();
            if (item != null && item.getFragmentId() != null) {
                if (item.getFragmentId().equalsIgnoreCase(fragmentId)) {
                    item.setSearchPath(searchPath);
                    item.setSearchTag(searchTag);
                    item.setTime(time);
                    item.setHasSplash(hasSplash);
                    item.setNumber(number);
                    return item;
                }
            } else {
                // A top entry with a null fragment id is discarded, so the new item replaces it
                // instead of sitting above it.
                pop();
            }
        }

        BackStackItem item = new BackStackItem();
        item.setFragmentId(fragmentId);
        item.setSearchPath(searchPath);
        item.setSearchTag(searchTag);
        item.setTime(time);
        item.setHasSplash(hasSplash);
        item.setNumber(number);

        return push(item);
    }

    public void clear() {
        if (history == null) {
            resetStack();
        } else {
            history.clear();
        }
    }

    /**
     * Final, so the call from the constructor can never reach a subclass override.
     */
    public final void resetStack(){
        history = new Stack<>();
    }

    public static class InstanceHolder {

        public static final BackStack INSTANCE = new BackStack();

        public static BackStack getInstance() {
            return INSTANCE;
        }
    }
}
