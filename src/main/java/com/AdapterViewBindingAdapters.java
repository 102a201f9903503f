package com;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.annotation.RestrictTo;
import androidx.databinding.BindingAdapter;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;
import androidx.databinding.InverseBindingMethod;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseBindingMethods;

/**
 * Static binding adapters that add either attribute setters or listeners to the {@link
 * AdapterView}.
 *
 * <p>The binding adapters provided are the follows:
 *
 * <ul>
 *   <li>{@code android:onItemClick}
 *   <li>{@code android:onItemLongClick}
 *   <li>{@code android:onItemSelected}
 *   <li>{@code android:onNothingSelected}
 *   <li>{@code android:selectedItemPosition}
 *   <li>{@code android:selectedItemPositionAttrChanged}
 *   <li>{@code android:selection}
 * </ul>
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@BindingMethods ({
        // These attributes map straight to the AdapterView setters with no wrapper, so each
        // binding replaces the view's previous listener.
        @BindingMethod (type = AdapterView.class,
                attribute = "android:onItemClick",
                method = "setOnItemClickListener"),
        @BindingMethod (type = AdapterView.class,
                attribute = "android:onItemLongClick",
                method = "setOnItemLongClickListener")
})

@InverseBindingMethods(value = {
        @InverseBindingMethod(type = AdapterView.class, attribute = "android:selectedItemPosition"),
        @InverseBindingMethod(type = AdapterView.class, attribute = "android:selection",
                event = "android:selectedItemPositionAttrChanged", method = "getSelectedItemPosition")
})

public class AdapterViewBindingAdapters {
    /**
     * Listener for an item being selected in an {@link AdapterView}.
     */
    public interface OnItemSelectedListener {
        /**
         * Called when an item in a list has been selected.
         *
         * @param parent   The {@link AdapterView} where the selection happened
         * @param view     The {@link View} within the AdapterView that was clicked
         * @param position The position of the view in the adapter
         * @param id       The row id of the item that is selected
         */
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }
    /**
     * Listener for the selection disappearing from an {@link AdapterView}.
     */
    public interface OnNothingSelectedListener {
        /**
         * Called when nothing is selected.
         *
         * @param parent The {@link AdapterView} where the selection happened
         */
        void onNothingSelected(AdapterView<?> parent);
    }
    /**
     * Forwards selection events to the given listeners, then notifies the callback.
     */
    public static class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Any of the three may be null. Every call checks before forwarding.
         */
        public final OnItemSelectedListener itemListener;
        public final OnNothingSelectedListener nothingListener;
        public final InverseBindingListener selectionCallback;

        /**
         * Creates an OnItemSelectedListener that forwards events to the given listeners.
         *
         * @param itemListener  A listener for just the selected item
         * @param nothingListener A listener for when there is no selection
         * @param callback A listener for any selection change
         */
        public ItemSelectedListener(OnItemSelectedListener itemListener,
                                    OnNothingSelectedListener nothingListener,
                                    InverseBindingListener callback) {
            this.itemListener = itemListener;
            this.nothingListener = nothingListener;
            this.selectionCallback = callback;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // In both selection events the listener runs first and the callback second.
            if (itemListener != null) {
                itemListener.onItemSelected(parent, view, position, id);
            }
            // The callback fires on every change, including loss of selection. This lets a two-way
            // binding read getSelectedItemPosition again.
            if (selectionCallback != null) {
                selectionCallback.onChange();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (nothingListener != null) {
                nothingListener.onNothingSelected(parent);
            }
            if (selectionCallback != null) {
                selectionCallback.onChange();
            }
        }
    }
    /**
     * Sets the selection listener of the AdapterView, or clears it when all arguments are
     * {@code null}.
     *
     * @param view          The AdapterView that is listening to the events.
     * @param newSelected   A new OnItemSelectedListener to listen for item selections.
     * @param newNothingSelected A OnNothingSelectedListener to listen for no selection events.
     * @param callback A InverseBindingListener to listen for any selection events.
     */
    @BindingAdapter(value = {
            "android:onItemSelected",
            "android:onNothingSelected",
            "android:selectedItemPositionAttrChanged"}, requireAll = false)
    public static void setOnItemSelected(AdapterView view, OnItemSelectedListener newSelected,
                                         final OnNothingSelectedListener newNothingSelected,
                                         InverseBindingListener callback) {
        // With requireAll false, unset attributes arrive as null. When all are null, the listener
        // is cleared instead of installing a wrapper that does nothing.
        if (newSelected == null && newNothingSelected == null && callback == null) {
            view.setOnItemSelectedListener(null);
        } else {
            view.setOnItemSelectedListener(
                    new ItemSelectedListener(newSelected, newNothingSelected, callback));
        }
    }
    /**
     * Selects the given position if it differs from the current selection.
     *
     * @param view The AdapterView whose position should be set
     * @param position   The new position to set for the AdapterView
     */
    @BindingAdapter("android:selectedItemPosition")
    public static void setSelectedItemPosition(AdapterView view, int position) {
        // setSelection is skipped when the position already matches. This keeps a two-way binding
        // from cycling back through the selection listener.
        if (view.getSelectedItemPosition() != position) {
            view.setSelection(position);
        }
    }
    /**
     * Sets the adapter if it changed and then selects the position; otherwise selects the
     * position only if it differs from the current selection.
     *
     * @param view The AdapterView whose position should be set
     * @param position  The new position to set for the AdapterView
     * @param adapter The adapter for the AdapterView
     */
    @BindingAdapter({"android:selectedItemPosition", "android:adapter"})
    public static void setSelectedItemPositionAndAdapter(AdapterView view, int position,
                                                         Adapter adapter) {
        // Compares adapters by identity, not equals. Setting a new adapter can reset the
        // selection, so the position is then applied unconditionally.
        if (adapter != view.getAdapter()) {
            view.setAdapter(adapter);
            // Must follow setAdapter. Selecting first would apply to the old adapter's items.
            view.setSelection(position);
        } else if (view.getSelectedItemPosition() != position) {
            view.setSelection(position);
        }
    }
    /**
     * Same as {@link #setSelectedItemPosition(AdapterView, int)} for {@code android:selection}.
     *
     * @param view The AdapterView whose position should be set
     * @param position   The new position to set for the AdapterView
     */
    @BindingAdapter("android:selection")
    public static void setSelection(AdapterView view, int position) {
        // Delegates so both attributes share the same skip-if-unchanged rule.
        setSelectedItemPosition(view, position);
    }
    /**
     * Same as {@link #setSelectedItemPositionAndAdapter(AdapterView, int, Adapter)} for
     * {@code android:selection}.
     *
     * @param view The AdapterView whose position should be set
     * @param position  The new position to set for the AdapterView
     * @param adapter The adapter for the AdapterView
     */
    @BindingAdapter({"android:selection", "android:adapter"})
    public static void setSelectionAndAdapter(AdapterView view, int position, Adapter adapter) {
        // Delegates so android:selection and android:selectedItemPosition handle a changed adapter
        // in the same way.
        setSelectedItemPositionAndAdapter(view, position, adapter);
    }
}
