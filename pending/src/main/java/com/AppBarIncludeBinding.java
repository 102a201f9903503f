package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for app_bar_include: the app bar that holds the simple toolbar (included as
 * sp21Appbar by the screens that show it).
 */
public final class AppBarIncludeBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout rootView;

  @NonNull
  public final SimpleToolbarBinding toolbarSimpleLayout;

  public AppBarIncludeBinding(@NonNull AppBarLayout rootView,
      @NonNull SimpleToolbarBinding toolbarSimpleLayout) {
    this.rootView = rootView;
    this.toolbarSimpleLayout = toolbarSimpleLayout;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarSimpleLayout;
      View viewToolbarSimpleLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbarSimpleLayout == null) {
        break missingId;
      }
      SimpleToolbarBinding toolbarSimpleLayout = SimpleToolbarBinding.bind(viewToolbarSimpleLayout);

      return new AppBarIncludeBinding((AppBarLayout) rootView, toolbarSimpleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
