/*
 * Binds the list_of_articles layout, a RelativeLayout that holds a toolbar, a refreshable list, a
 * reload view and a progress view. bind walks the children in a fixed order. The toolbar's view is
 * found first and then handed to SimpleToolbarBinding.bind, so that field is a nested binding
 * rather than a plain view. The first missing child stops the walk.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.belrolia.reader4.ui.view.ProgressView;
import ru.belrolia.reader5.ui.view.TryToReloadView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the list_of_articles layout. A feed list under its toolbar, with the loading and reload views over it.
 */
public final class ListOfArticlesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A nested binding for the toolbar; its views are reached through this field's own members.
   */
  @NonNull
  public final SimpleToolbarBinding spCollapsingToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final RecyclerView articlesList;

  @NonNull
  public final TryToReloadView articlesListRepeat;

  @NonNull
  public final ProgressView progressView;

  public ListOfArticlesBinding(@NonNull RelativeLayout rootView, @NonNull SimpleToolbarBinding spCollapsingToolbar, @NonNull SwipeRefreshLayout swipeLayout, @NonNull RecyclerView articlesList, @NonNull TryToReloadView articlesListRepeat, @NonNull ProgressView progressView) {
    this.rootView = rootView;
    this.spCollapsingToolbar = spCollapsingToolbar;
    this.swipeLayout = swipeLayout;
    this.articlesList = articlesList;
    this.articlesListRepeat = articlesListRepeat;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOfArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOfArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's own root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.list_of_articles, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOfArticlesBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      id = R.id.spCollapsingToolbar;
      View spCollapsingToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (spCollapsingToolbarView == null) {
        break missingId;
      }
      // The toolbar's view is passed to SimpleToolbarBinding.bind, so its children are resolved
      // there rather than here.
      SimpleToolbarBinding spCollapsingToolbar = SimpleToolbarBinding.bind(spCollapsingToolbarView);

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.articlesList;
      RecyclerView articlesList = ViewBindings.findChildViewById(rootView, id);
      if (articlesList == null) {
        break missingId;
      }

      id = R.id.articlesListRepeat;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment rather than returning null.
      TryToReloadView articlesListRepeat = ViewBindings.findChildViewById(rootView, id);
      if (articlesListRepeat == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root cast needs the layout's root to be a RelativeLayout. The fields are passed in the
      // order they were found.
      return new ListOfArticlesBinding((RelativeLayout) rootView, spCollapsingToolbar, swipeLayout, articlesList, articlesListRepeat, progressView);
    }
    // For example, if articlesList is absent, id was set to R.id.articlesList just before the
    // break. The message names articlesList, and the last two views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
