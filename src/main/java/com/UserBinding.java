/*
 * Gives typed access to the views of the content_user layout: its root RelativeLayout and one web
 * view. inflate creates the layout without attaching it, adds it to the parent only when asked,
 * and then calls bind. bind looks up the web view by id and throws a NullPointerException naming
 * the id if it is missing. Otherwise it wraps the root cast to RelativeLayout.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.LollipopFixedWebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LollipopFixedWebView contentUserWebview;

  public UserBinding(@NonNull RelativeLayout rootView,
      @NonNull LollipopFixedWebView contentUserWebview) {
    this.rootView = rootView;
    this.contentUserWebview = contentUserWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's root. If attachToParent is
    // true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.content_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_user_webview;
      LollipopFixedWebView contentUserWebview = ViewBindings.findChildViewById(rootView, id);
      if (contentUserWebview == null) {
        break missingId;
      }

      // The root is cast only after the web view lookup succeeds. A root that is not a
      // RelativeLayout throws ClassCastException here.
      return new UserBinding((RelativeLayout) rootView, contentUserWebview);
    }
    // The resource name of the missing id goes into the exception message, so callers never get a
    // binding with a null web view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
