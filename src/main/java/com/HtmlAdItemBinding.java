/*
 * Binds a layout whose root is a RelativeLayout and exposes only that root; the inflate methods
 * create the view and bind wraps it.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class HtmlAdItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    public HtmlAdItemBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HtmlAdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HtmlAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand, so the binding wraps the inflated view
        // itself rather than the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_body_html_ad_g, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HtmlAdItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a RelativeLayout.
        return new HtmlAdItemBinding((RelativeLayout) rootView);
    }
}
