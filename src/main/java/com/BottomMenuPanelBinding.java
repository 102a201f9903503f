/*
 * Binds the three switch buttons of a bottom menu panel layout to typed fields, either by
 * inflating that layout or by finding the buttons in an existing view. Both inflate overloads end
 * in bind, which finds each button by ID and throws a NullPointerException naming the first one
 * missing. The layout's root view is expected to be a LinearLayout. It is stored twice, in
 * rootContainer and in root, and getRoot returns rootContainer.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.SwitchedButton;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomMenuPanelBinding implements ViewBinding {
    @NotNull
    public final LinearLayout rootContainer;

    @NotNull
    public final SwitchedButton favoriteButton;

    @NotNull
    public final SwitchedButton searchButton;

    @NotNull
    public final SwitchedButton settingsButton;

    @NotNull
    public final LinearLayout root;

    public BottomMenuPanelBinding(@NotNull LinearLayout rootContainer, @NotNull SwitchedButton favoriteButton, @NotNull SwitchedButton searchButton, @NotNull SwitchedButton settingsButton, @NotNull LinearLayout root) {
        this.rootContainer = rootContainer;
        this.favoriteButton = favoriteButton;
        this.searchButton = searchButton;
        this.settingsButton = settingsButton;
        this.root = root;
    }

    @NotNull
    public static BottomMenuPanelBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attaching turned off, and the view is added by hand
        // below, so passing true for attachToParent needs a non-null parent.
        View rootView = inflater.inflate(R.layout.view_bottom_menu_panel, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    @NotNull
    public static BottomMenuPanelBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static BottomMenuPanelBinding bind(@NotNull View view) {
        // id is updated before each lookup, so when a button is absent it holds the ID that
        // failed: with the favorite button present but the search button absent, the message names
        // switch_search_button.
        int id = R.id.switch_favorite_button;
        SwitchedButton favoriteButton = (SwitchedButton) ViewBindings.findChildViewById(view, id);
        if (favoriteButton != null) {
            id = R.id.switch_search_button;
            SwitchedButton searchButton = (SwitchedButton) ViewBindings.findChildViewById(view, id);
            if (searchButton != null) {
                id = R.id.switch_settings_button;
                SwitchedButton settingsButton = (SwitchedButton) ViewBindings.findChildViewById(view, id);
                if (settingsButton != null) {
                    // The root is cast to LinearLayout without a check, so a root of another type
                    // throws ClassCastException here.
                    LinearLayout root = (LinearLayout) view;
                    return new BottomMenuPanelBinding((LinearLayout) view, favoriteButton, searchButton, settingsButton, root);
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NotNull
    public LinearLayout getRoot() {
        return this.rootContainer;
    }
}
