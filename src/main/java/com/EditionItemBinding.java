/*
 * Binds the edition_item row layout to typed fields: its LinearLayout root and five child views.
 * inflate builds the row and passes it to bind. bind looks the children up in a fixed order (flag,
 * country, language, selection mark, divider) and returns a binding only when it finds all of
 * them. Otherwise it throws an exception that names the first absent id.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for edition_item: one edition row (flag, country, language, selection mark, divider).
 */
public final class EditionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final View divider;

  public EditionItemBinding(@NonNull LinearLayout root, @NonNull ImageView flagImage, @NonNull TextView countryText, @NonNull TextView languageText, @NonNull ImageView selectedIcon, @NonNull View divider) {
    this.root = root;
    this.flagImage = flagImage;
    this.countryText = countryText;
    this.languageText = languageText;
    this.selectedIcon = selectedIcon;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated detached and its root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because the parent only shapes the layout
    // params and addView attaches the row afterwards, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.edition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.flagImage;
      ImageView flagImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.countryText;
      TextView countryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.languageText;
      TextView languageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.selectedIcon;
      ImageView selectedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is kept as a plain View, so any view type under this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws a ClassCastException here.
      return new EditionItemBinding((LinearLayout) rootView, flagImage, countryText, languageText, selectedIcon, divider);
    }
    // For example, when the flag is found but countryText is not, id is R.id.countryText and its
    // resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
