/*
 * Binds the views of the edition_app_bar layout to typed fields. inflate builds the view tree and
 * hands it to bind. bind looks up the collapsing toolbar and then the toolbar under the root. It
 * returns a binding that holds all three views, or it throws an exception that names the first id
 * it could not find.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for edition_app_bar: the collapsing app bar of the edition screen.
 */
public final class EditionAppBarBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout root;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  public EditionAppBarBinding(@NonNull AppBarLayout root, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar) {
    this.root = root;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditionAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditionAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root layout params suited to it, and addView attaches the root
    // afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.edition_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditionAppBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root view itself is cast, so a layout whose root is not an AppBarLayout fails here
      // with a ClassCastException.
      return new EditionAppBarBinding((AppBarLayout) rootView, collapsingToolbar, toolbar);
    }
    // id still holds the lookup that failed, for example R.id.toolbar when only the toolbar is
    // absent, and getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
