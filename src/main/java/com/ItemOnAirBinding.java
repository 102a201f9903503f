/*
 * Binds the item_on_air layout to typed fields: two inner LinearLayouts, six text views and an
 * animation view, all under a LinearLayout root. The inflate overloads build the layout and pass
 * its root to bind, which looks up the nine children in a fixed order. A binding is built only
 * when every lookup succeeds; otherwise bind throws with the resource name of the first view it
 * failed to find.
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
 * Binding for item_on_air.
 */
public final class ItemOnAirBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView onAirLabel;

  @NonNull
  public final TextView onAirProgramName;

  @NonNull
  public final TextView programName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout playingIndicator;

  @NonNull
  public final TextView playingDate;

  /**
   * Held as a plain View, so any view type with this id satisfies the binding.
   */
  @NonNull
  public final View playAnimationView;

  public ItemOnAirBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView onAirLabel, @NonNull TextView onAirProgramName, @NonNull TextView programName, @NonNull TextView title, @NonNull TextView date, @NonNull LinearLayout playingIndicator, @NonNull TextView playingDate, @NonNull View playAnimationView) {
    this.rootView = rootView;
    this.container = container;
    this.onAirLabel = onAirLabel;
    this.onAirProgramName = onAirProgramName;
    this.programName = programName;
    this.title = title;
    this.date = date;
    this.playingIndicator = playingIndicator;
    this.playingDate = playingDate;
    this.playAnimationView = playAnimationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnAirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is this layout's root. When
    // attachToParent is true the root is added by hand, and parent must not be null.
    View root = inflater.inflate(R.layout.item_on_air, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnAirBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup returns null, id still names that view for the
    // error below.
    int id;
    missingId: {
      // findChildViewById searches beneath rootView, so each of these views may sit at any depth
      // inside the root.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.on_air_label;
      TextView onAirLabel = ViewBindings.findChildViewById(rootView, id);
      if (onAirLabel == null) {
        break missingId;
      }

      id = R.id.on_air_program_name;
      TextView onAirProgramName = ViewBindings.findChildViewById(rootView, id);
      if (onAirProgramName == null) {
        break missingId;
      }

      id = R.id.program_name;
      TextView programName = ViewBindings.findChildViewById(rootView, id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.playing_indicator;
      LinearLayout playingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playingIndicator == null) {
        break missingId;
      }

      id = R.id.playing_date;
      TextView playingDate = ViewBindings.findChildViewById(rootView, id);
      if (playingDate == null) {
        break missingId;
      }

      id = R.id.play_animation_view;
      View playAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (playAnimationView == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a LinearLayout. The nine children are
      // passed in lookup order.
      return new ItemOnAirBinding((LinearLayout) rootView, container, onAirLabel, onAirProgramName, programName, title, date, playingIndicator, playingDate, playAnimationView);
    }
    // Runs only after a break. getResourceName turns the numeric id into a readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
