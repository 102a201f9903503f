/*
 * Ties the views of the item_catalog_program row layout to typed fields. Both inflate overloads
 * build the layout and hand its root to bind, which finds the name text beneath that root and
 * throws with the missing view's resource name when it is absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belrolia.reader.R;

/**
 * Binding for item_catalog_program.
 */
public final class ItemCatalogProgramBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout programLayout;

  @NonNull
  public final TextView nameText;

  public ItemCatalogProgramBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout programLayout, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.programLayout = programLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatalogProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds with no parent, so the root's layout_ attributes get no layout params from a parent
    // and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled below, so bind always receives the
    // layout's own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_catalog_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatalogProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // the row's root is program_layout: the holder tags it, the adapter's listener reads it
      LinearLayout programLayout = (LinearLayout) rootView;

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // rootView and programLayout hold the same view, cast once for each field.
      return new ItemCatalogProgramBinding((LinearLayout) rootView, programLayout, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
