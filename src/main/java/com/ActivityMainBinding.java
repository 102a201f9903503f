/*
 * Binds the activity_main layout, a DrawerLayout root whose nav_view child is bound in turn by
 * ActivityMainNavigationViewBinding. The navigation panel's views are therefore reached through
 * the nested navigationView field. inflate delegates to bind, which throws if nav_view is absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout rootLayout;

    @NonNull
    public final ActivityMainNavigationViewBinding navigationView;

    public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout rootLayout,
            @NonNull ActivityMainNavigationViewBinding navigationView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.navigationView = navigationView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by hand, so the inflated
        // root, not the parent, is what gets bound.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Casting first means a root of any other type fails with ClassCastException before any
        // child lookup runs.
        DrawerLayout rootLayout = (DrawerLayout) rootView;

        View viewNavView = ViewBindings.findChildViewById(rootView, R.id.nav_view);
        if (viewNavView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                                                                                                   rootView.getResources().getResourceName(R.id.nav_view)));
        }
        // The nested bind throws its own NullPointerException if the navigation panel lacks one of
        // its required children.
        ActivityMainNavigationViewBinding navigationView = ActivityMainNavigationViewBinding.bind(viewNavView);

        return new ActivityMainBinding((DrawerLayout) rootView, rootLayout, navigationView);
    }
}
