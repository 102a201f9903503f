/*
 * Binds the activity_main_the_b layout: a RelativeLayout root with a BottomNavigationView, a
 * FrameLayout container and a toolbar bound through SimpleToolbarBinding. The inflate overloads
 * inflate the layout detached, optionally add the root to the parent, then hand it to bind. bind
 * checks the children in declaration order and stops at the first missing one, so only that one id
 * is reported.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainTheBBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FrameLayout containerMain;

    @NonNull
    public final SimpleToolbarBinding collapsingToolbar;

    public ActivityMainTheBBinding(@NonNull RelativeLayout rootView,
            @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout containerMain,
            @NonNull SimpleToolbarBinding collapsingToolbar) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.containerMain = containerMain;
        this.collapsingToolbar = collapsingToolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainTheBBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainTheBBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps root pointing at the layout's own top view, which is the view
        // bind needs.
        View root = inflater.inflate(R.layout.activity_main_the_b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainTheBBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.container_main;
            FrameLayout containerMain = ViewBindings.findChildViewById(rootView, id);
            if (containerMain == null) {
                break missingId;
            }

            // The toolbar child is looked up as a plain View and then wrapped, so its inner views
            // come from SimpleToolbarBinding rather than from fields here.
            id = R.id.spCollapsingToolbar;
            View viewCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (viewCollapsingToolbar == null) {
                break missingId;
            }
            // Runs only after the outer lookups succeed; a failure inside the nested bind throws
            // from there, not from the block below.
            SimpleToolbarBinding collapsingToolbar = SimpleToolbarBinding.bind(viewCollapsingToolbar);

            // The cast to RelativeLayout is the last step, so a root of another type fails only
            // after every child was found.
            return new ActivityMainTheBBinding((RelativeLayout) rootView, bottomNavigation,
                    containerMain, collapsingToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
