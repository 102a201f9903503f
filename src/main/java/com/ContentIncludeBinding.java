package com;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the content_include layout: a FrameLayout that a screen fills with its content
 * (in sp21_activity_search it stands at the view tagged binding_4).
 */
public final class ContentIncludeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ContentIncludeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentIncludeBinding bind(@NonNull View rootView) {
        return new ContentIncludeBinding((FrameLayout) rootView);
    }
}
