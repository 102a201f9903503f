/*
 * Binds the activity_main_navigation_view layout: a LinearLayout root holding a
 * BottomMenuPanelView and a RecyclerView menu list. It can be inflated on its own or bound to an
 * existing view, as ActivityMainBinding does with its nav_view child. bind looks the two children
 * up in order and throws, naming the first one missing.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.BottomMenuPanelView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainNavigationViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final BottomMenuPanelView bottomMenuPanel;

    @NonNull
    public final LinearLayout navigationLayout;

    @NonNull
    public final RecyclerView menuList;

    public ActivityMainNavigationViewBinding(@NonNull LinearLayout rootView, @NonNull BottomMenuPanelView bottomMenuPanel,
            @NonNull LinearLayout navigationLayout, @NonNull RecyclerView menuList) {
        this.rootView = rootView;
        this.bottomMenuPanel = bottomMenuPanel;
        this.navigationLayout = navigationLayout;
        this.menuList = menuList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false uses it only for layout params; the explicit addView below
        // does the attaching.
        View root = inflater.inflate(R.layout.activity_main_navigation_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainNavigationViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.bottom_panel_main_menu;
            BottomMenuPanelView bottomMenuPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomMenuPanel == null) {
                break missingId;
            }

            // The root doubles as navigationLayout. This cast runs only after the bottom panel is
            // found, so a missing panel is reported before a wrong root type.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.listView_mainmenu;
            RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
            if (menuList == null) {
                break missingId;
            }

            // rootView and rootLayout are the same object, passed once as the root and once as
            // navigationLayout.
            return new ActivityMainNavigationViewBinding((LinearLayout) rootView, bottomMenuPanel,
                    rootLayout, menuList);
        }
        // id names the failing lookup: bottom_panel_main_menu if the panel is absent, otherwise
        // listView_mainmenu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
