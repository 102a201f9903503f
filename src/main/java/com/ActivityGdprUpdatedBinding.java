/*
 * Binds the activity_gdpr_updated layout. It inflates the layout or takes an existing root, looks
 * up the frame, toolbar and toolbar-text children by id, and keeps them in final fields next to
 * the root. Both inflate overloads end in bind, which either returns a complete binding or throws,
 * naming the first child id it could not find. The root RelativeLayout is stored twice, as
 * rootView and as rootLayout.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGdprUpdatedBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout additionalViewGroup;

    @NonNull
    public final TextView toolbarText;

    @NonNull
    public final Toolbar toolbar;

    public ActivityGdprUpdatedBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
            @NonNull FrameLayout additionalViewGroup, @NonNull TextView toolbarText, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.additionalViewGroup = additionalViewGroup;
        this.toolbarText = toolbarText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGdprUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGdprUpdatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so the inflater returns the
        // layout's own root rather than the parent, and the root is added by hand below. The
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_gdpr_updated, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGdprUpdatedBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // The root itself becomes the rootLayout field, so bind needs a RelativeLayout and
            // throws ClassCastException for any other root type.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.additional_view_group_activity_gdpr_updated;
            FrameLayout additionalViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (additionalViewGroup == null) {
                break missingId;
            }

            id = R.id.gdpr_updated_toolbar_text;
            TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
            if (toolbarText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityGdprUpdatedBinding((RelativeLayout) rootView, rootLayout, additionalViewGroup,
                    toolbarText, toolbar);
        }
        // Reached only through a break, so id still holds the lookup that failed; a missing
        // toolbar, for example, leaves R.id.toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
