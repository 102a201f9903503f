/*
 * Gives typed access to fragment_program: a LinearLayout root, an included toolbar wrapped in
 * SimpleToolbarBinding, a RecyclerView, a TryToReloadView and an optional ProgressView. bind looks
 * these up by id in that order and throws naming the first required one it cannot find; the
 * loading view alone may be absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belrolia.reader4.ui.view.ProgressView;
import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.TryToReloadView;

/**
 * Binding for fragment_program.
 */
public final class ProgramBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleToolbarBinding toolbarInclude;

  @NonNull
  public final RecyclerView catalogRubricsList;

  @NonNull
  public final TryToReloadView catalogRepeatLayout;

  /**
   * Null when the root has no loading_view child, so callers must check it before use.
   */
  @Nullable
  public final ProgressView loadingView;

  public ProgramBinding(@NonNull LinearLayout rootView, @NonNull SimpleToolbarBinding toolbarInclude, @NonNull RecyclerView catalogRubricsList, @NonNull TryToReloadView catalogRepeatLayout, @Nullable ProgressView loadingView) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.catalogRubricsList = catalogRubricsList;
    this.catalogRepeatLayout = catalogRepeatLayout;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is its own root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_include;
      View toolbarIncludeView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIncludeView == null) {
        break missingId;
      }
      // The included layout's root, found under toolbar_include, is wrapped by its own binding
      // before the next lookup.
      SimpleToolbarBinding toolbarInclude = SimpleToolbarBinding.bind(toolbarIncludeView);

      id = R.id.catalog_rubrics_list;
      RecyclerView catalogRubricsList = ViewBindings.findChildViewById(rootView, id);
      if (catalogRubricsList == null) {
        break missingId;
      }

      id = R.id.catalog_repeat_layout;
      TryToReloadView catalogRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (catalogRepeatLayout == null) {
        break missingId;
      }

      // No null check here: a missing loading_view yields a null field instead of an exception.
      id = R.id.loading_view;
      ProgressView loadingView = ViewBindings.findChildViewById(rootView, id);

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ProgramBinding((LinearLayout) rootView, toolbarInclude, catalogRubricsList, catalogRepeatLayout, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
