/*
 * Binds item_catalog_rubric, whose root holds a LinearLayout of rubrics. Both inflate overloads
 * end in bind, so the view lookup and its error report live in one place. The root is always
 * inflated detached; when attachToParent is true the caller's parent is then given the root with
 * addView, so the parent must be non-null in that case.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CatalogRubricBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout rubricsContainer;

  private CatalogRubricBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout rubricsContainer) {
    this.rootView = rootView;
    this.rubricsContainer = rubricsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogRubricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogRubricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from the parent while still returning the root itself.
    View root = inflater.inflate(R.layout.item_catalog_rubric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogRubricBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so after a break it names the missing view in the
    // exception message.
    missingId: {
      id = R.id.rubrics_container;
      LinearLayout rubricsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rubricsContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root view fails here with a
      // ClassCastException.
      return new CatalogRubricBinding((RelativeLayout) rootView, rubricsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
