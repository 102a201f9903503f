/*
 * Gives typed access to one inflated history row: a LinearLayout root and a required TextView.
 * inflate builds the row and passes it to bind, which throws with the view's resource name when
 * query_text is absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for query_history_item: one row of the search history with its query text.
 */
public final class QueryHistoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView queryText;

  public QueryHistoryItemBinding(@NonNull LinearLayout root, @NonNull TextView queryText) {
    this.root = root;
    this.queryText = queryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static QueryHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueryHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the row itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.query_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueryHistoryItemBinding bind(@NonNull View rootView) {
    int id = R.id.query_text;
    // Only one child is required, so a plain if takes the place of the labelled block the other
    // bindings use.
    TextView queryText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (queryText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new QueryHistoryItemBinding((LinearLayout) rootView, queryText);
  }
}
