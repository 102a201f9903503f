/*
 * Binds the item_catalog_multimedia layout to typed fields. inflate creates the view tree, and
 * bind looks up the item layout and the left column by id, throwing at once when either is absent.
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

public final class CatalogMultimediaBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout multimediaItemLayout;

  @NonNull
  public final LinearLayout multimediaItemLeftColumn;

  public CatalogMultimediaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout multimediaItemLayout,
      @NonNull LinearLayout multimediaItemLeftColumn) {
    this.rootView = rootView;
    this.multimediaItemLayout = multimediaItemLayout;
    this.multimediaItemLeftColumn = multimediaItemLeftColumn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogMultimediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogMultimediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always runs on the inflated root itself. When
    // attachToParent is true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_catalog_multimedia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogMultimediaBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that was not found,
    // and the exception message names that view's resource.
    missingId: {
      id = R.id.multimedia_item_layout;
      RelativeLayout multimediaItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (multimediaItemLayout == null) {
        break missingId;
      }

      id = R.id.multimedia_item_left_column;
      LinearLayout multimediaItemLeftColumn = ViewBindings.findChildViewById(rootView, id);
      if (multimediaItemLeftColumn == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, so binding a root of another view type fails
      // with ClassCastException.
      return new CatalogMultimediaBinding((RelativeLayout) rootView, multimediaItemLayout,
          multimediaItemLeftColumn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
