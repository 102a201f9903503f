/*
 * Holds one item click on an adapter view as an immutable value: the adapter view, the clicked
 * child, its position and its row id. create passes them into an AutoValue implementation that
 * gives value equality.
 */
package com;

import android.view.View;
import android.widget.AdapterView;

import com.google.auto.value.AutoValue;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

@AutoValue
public abstract class ItemClickEvent {
    @CheckResult
    @NonNull
    public static ItemClickEvent create(
            @NonNull AdapterView<?> adapterView, @NonNull View clickedView, int position, long id
    ) {
        return new AutoValue_ItemClickEvent(adapterView, clickedView, position, id);
    }

    @NonNull
    public abstract AdapterView<?> adapterView();

    @NonNull
    public abstract View clickedView();


    public abstract int position();

    public abstract long id();
}
