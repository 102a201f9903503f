package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.reader4.ui.view.ProgressView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_tags_best. This ProgressView comes from a different package than the
 * one in ActivityTagBinding.
 */
public final class ActivityTagsBestBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final AppBarIncludeBinding sp21Appbar;

  @NonNull
  public final RecyclerView newsList;

  public ActivityTagsBestBinding(@NonNull RelativeLayout root, @NonNull ProgressView progressView,
      @NonNull AppBarIncludeBinding appBar, @NonNull RecyclerView newsList) {
    this.root = root;
    this.progressView = progressView;
    this.sp21Appbar = appBar;
    this.newsList = newsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTagsBestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagsBestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root, not the parent. Attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.activity_tags_best, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagsBestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      // Views are checked in this order, and only the first missing one is reported.
      id = R.id.feedProgressView;
      ProgressView progressView = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.sp21Appbar;
      // The included app bar is found as a plain View and then wrapped in its own binding.
      View sp21Appbar = ViewBindings.findChildViewById(rootView, id);
      if (sp21Appbar == null) {
        break missingId;
      }
      AppBarIncludeBinding appBar = AppBarIncludeBinding.bind(sp21Appbar);

      id = R.id.tag_news_list;
      RecyclerView newsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new ActivityTagsBestBinding((RelativeLayout) rootView, progressView, appBar, newsList);
    }
    // Reached only after a failed lookup. id still names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
