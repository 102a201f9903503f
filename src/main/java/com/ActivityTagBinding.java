/*
 * Binds the tag screen layout to typed fields: a coordinator root with a progress view, a frame
 * container, a logo image, a news list and a toolbar. inflate builds the tree and passes it to
 * bind. bind looks up the children in order, takes the root as the coordinator along the way, and
 * throws with the resource name of the first child it cannot find.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.ProgressView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * root and coordinatorLayout hold the same view when built through bind.
 */
public final class ActivityTagBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RecyclerView newsList;

  @NonNull
  public final Toolbar toolbar;

  public ActivityTagBinding(@NonNull CoordinatorLayout root, @NonNull ProgressView progressView,
      @NonNull FrameLayout container, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView logoImage, @NonNull RecyclerView newsList, @NonNull Toolbar toolbar) {
    this.root = root;
    this.progressView = progressView;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.logoImage = logoImage;
    this.newsList = newsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      // The progress view is looked up first, so if it and the toolbar are both absent the message
      // names activity_progress_view.
      id = R.id.activity_progress_view;
      ProgressView progressView = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.container_tag;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root cast comes after two lookups: a wrong root type with a missing progress view
      // reports the missing view, not a ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.tag_activity_logo_image_view;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.tag_news_list;
      RecyclerView newsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // R.id.toolbar is also looked up by other bindings here; each search stays inside its own
      // rootView.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTagBinding((CoordinatorLayout) rootView, progressView, container,
          coordinatorLayout, logoImage, newsList, toolbar);
    }
    // Reached only by break, with id holding the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
