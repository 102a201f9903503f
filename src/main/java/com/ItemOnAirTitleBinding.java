/*
 * Binds the item_on_air_title layout, a LinearLayout root that holds one date-time text view. bind
 * finds that view under the root and throws with its resource name when it is absent.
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
 * Binding for item_on_air_title.
 */
public final class ItemOnAirTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dateTime;

  public ItemOnAirTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTime) {
    this.rootView = rootView;
    this.dateTime = dateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnAirTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnAirTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against it, while attaching is
    // left to the addView call below.
    View root = inflater.inflate(R.layout.item_on_air_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnAirTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout, before any binding
      // exists.
      return new ItemOnAirTitleBinding((LinearLayout) rootView, dateTime);
    }
    // id is date_time here, the only lookup this bind makes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
