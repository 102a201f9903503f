/*
 * Holds typed references to the views of the select_speed layout: a RelativeLayout root, an
 * overlay view and a radio group with five buttons, radio_100 to radio_200. Callers either inflate
 * the layout or bind a view they already have. Both paths end in bind, which looks up each child
 * by id and throws at the first one that is absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectSpeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radio100;

  @NonNull
  public final RadioButton radio125;

  @NonNull
  public final RadioButton radio150;

  @NonNull
  public final RadioButton radio175;

  @NonNull
  public final RadioButton radio200;

  private SelectSpeedBinding(@NonNull RelativeLayout rootView, @NonNull View overlay, @NonNull RadioGroup radioGroup, @NonNull RadioButton radio100, @NonNull RadioButton radio125, @NonNull RadioButton radio150, @NonNull RadioButton radio175, @NonNull RadioButton radio200) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.radioGroup = radioGroup;
    this.radio100 = radio100;
    this.radio125 = radio125;
    this.radio150 = radio150;
    this.radio175 = radio175;
    this.radio200 = radio200;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the layout's own root, then added by
    // hand. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.select_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSpeedBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so after a break it names the missing view for the error
    // message.
    int id;
    // Each lookup breaks out of this labelled block on a null result. The return inside it runs
    // only when all seven views are found.
    missingId: {
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_100;
      RadioButton radio100 = ViewBindings.findChildViewById(rootView, id);
      if (radio100 == null) {
        break missingId;
      }

      id = R.id.radio_125;
      RadioButton radio125 = ViewBindings.findChildViewById(rootView, id);
      if (radio125 == null) {
        break missingId;
      }

      id = R.id.radio_150;
      RadioButton radio150 = ViewBindings.findChildViewById(rootView, id);
      if (radio150 == null) {
        break missingId;
      }

      id = R.id.radio_175;
      RadioButton radio175 = ViewBindings.findChildViewById(rootView, id);
      if (radio175 == null) {
        break missingId;
      }

      id = R.id.radio_200;
      RadioButton radio200 = ViewBindings.findChildViewById(rootView, id);
      if (radio200 == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other view type throws
      // ClassCastException.
      return new SelectSpeedBinding((RelativeLayout) rootView, overlay, radioGroup, radio100, radio125, radio150, radio175, radio200);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the missing view's resource name. For example, a layout without
    // radio_150 fails here after the four lookups before it succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
