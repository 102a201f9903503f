/*
 * Binds the header row layout of a recycler list to typed references for its handle image, title,
 * subtitle and title container. inflate builds the view tree from the layout and then calls bind.
 * bind looks each child up by id and throws a NullPointerException naming the first one that is
 * absent. The constructor only stores the views found.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerHeaderItemBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView rowHandle;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titleContainer;

    public RecyclerHeaderItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rowHandle,
            @NonNull TextView subtitle, @NonNull TextView title, @NonNull LinearLayout titleContainer) {
        this.rootView = rootView;
        this.rowHandle = rowHandle;
        this.subtitle = subtitle;
        this.title = title;
        this.titleContainer = titleContainer;
    }

    @Override // com.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and attached separately, so bind receives the inflated view
        // itself rather than the parent.
        View root = inflater.inflate(R.layout.recycler_header_item, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerHeaderItemBinding bind(@NonNull View rootView) {
        // id tracks the last looked-up view so a missing one can be reported by name
        int id;
        id = R.id.row_handle;
        ImageView rowHandle = ViewBindings.findChildViewById(rootView, id);
        if (rowHandle != null) {
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = com.onesignal.R.id.title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = R.id.title_container;
                    LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
                    if (titleContainer != null) {
                        // The root must be a RelativeLayout; any other root type fails this cast
                        // with a ClassCastException.
                        return new RecyclerHeaderItemBinding((RelativeLayout) rootView, rowHandle,
                                subtitle, title, titleContainer);
                    }
                }
            }
        }
        // id holds the lookup that failed: if subtitle is absent it is R.id.subtitle, and the
        // message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
