/*
 * Binds the item_setting_boolean layout, holding its description text, title text and switch as
 * final fields. inflate inflates the layout without attaching it and adds the root itself when
 * asked, then hands the root to bind. bind looks up the three children by ID and fails fast if any
 * of them is missing.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSettingBooleanBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final SwitchCompat toggleButton;

    public ItemSettingBooleanBinding(@NonNull RelativeLayout rootView, @NonNull TextView descriptionView, @NonNull TextView textView, @NonNull SwitchCompat toggleButton) {
        this.rootView = rootView;
        this.descriptionView = descriptionView;
        this.textView = textView;
        this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSettingBooleanBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent's layout parameters are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingBooleanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and calling addView afterwards keeps bind as the single path that
        // builds the binding. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_setting_boolean, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingBooleanBinding bind(@NonNull View rootView) {
        // id tracks the view currently being looked up, so after a failure it names the first
        // missing child. For example, if the title text view is absent, id holds
        // item_setting_boolean_text_view.
        int id = R.id.item_setting_boolean_description_text_view;
        TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_setting_boolean_description_text_view);
        if (descriptionView != null) {
            id = R.id.item_setting_boolean_text_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_setting_boolean_text_view);
            if (textView != null) {
                id = R.id.item_setting_boolean_toggle_button;
                SwitchCompat toggleButton = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.item_setting_boolean_toggle_button);
                if (toggleButton != null) {
                    // The root is cast to RelativeLayout, so bind expects the layout's root to be
                    // one.
                    return new ItemSettingBooleanBinding((RelativeLayout) rootView, descriptionView, textView, toggleButton);
                }
            }
        }
        // getResourceName turns the int ID into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
