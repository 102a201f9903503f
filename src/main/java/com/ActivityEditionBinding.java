/*
 * Inflates the activity_edition layout and binds its views into typed fields: inflate always
 * inflates unattached and adds the root itself when asked, then hands the root to bind, which
 * finds each required child and fails with the missing view's resource name.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_edition: the app bar and the list of regions and editions.
 */
public final class ActivityEditionBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final EditionAppBarBinding appBar;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityEditionBinding(@NonNull CoordinatorLayout root, @NonNull EditionAppBarBinding appBar, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Keeps the view detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root instead of the parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.activity_edition, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id; the block
    // returns only when every view is found.
    missingId: {
      id = R.id.appBar;
      View appBarView = ViewBindings.findChildViewById(rootView, id);
      if (appBarView == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding.
      EditionAppBarBinding appBar = EditionAppBarBinding.bind(appBarView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout's top element must be a CoordinatorLayout, or this cast throws
      // ClassCastException.
      return new ActivityEditionBinding((CoordinatorLayout) rootView, appBar, recyclerView);
    }
    // Turns the failing id into its full resource name, e.g. the recyclerView entry when the list
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
