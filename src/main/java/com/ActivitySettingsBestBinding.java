/*
 * Binds the settings layout, a coordinator root holding a frame container and an included app bar,
 * to typed fields. inflate builds the tree and hands it to bind. bind finds each child by id,
 * wraps the app bar in its own binding, and throws an error naming the first id it cannot find.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingsBestBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout settings;

  @NonNull
  public final AppBarIncludeBinding sp21Appbar;

  public ActivitySettingsBestBinding(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout settings,
      @NonNull AppBarIncludeBinding sp21Appbar) {
    this.root = root;
    this.coordinatorLayout = coordinatorLayout;
    this.settings = settings;
    this.sp21Appbar = sp21Appbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySettingsBestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so a given parent only supplies layout params; attaching by
    // hand keeps a single path into bind. parent must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_settings_best, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      // root and coordinatorLayout end up as the same object; a root of any other type fails here
      // with a ClassCastException rather than the missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.settings;
      FrameLayout settings = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.sp21Appbar;
      View sp21Appbar = ViewBindings.findChildViewById(rootView, id);
      if (sp21Appbar == null) {
        break missingId;
      }
      AppBarIncludeBinding sp21AppbarBinding = AppBarIncludeBinding.bind(sp21Appbar);

      return new ActivitySettingsBestBinding((CoordinatorLayout) rootView, coordinatorLayout,
          settings, sp21AppbarBinding);
    }
    // Reached only by break, with id holding the last id tried: if settings is found but
    // sp21Appbar is not, the message names sp21Appbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
