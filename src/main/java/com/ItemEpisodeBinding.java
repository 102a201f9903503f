/*
 * Binds the episode_list_item layout: a title, a duration and a playing marker under a
 * LinearLayout root. bind looks up the three children in a fixed order and stops at the first one
 * that is missing, so a layout lacking several of them reports only the earliest in that order.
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
 * Binding for episode_list_item.
 */
public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView durationView;

  /**
   * Typed only as View, so the playing marker may be any kind of view in the layout.
   */
  @NonNull
  public final View playingView;

  public ItemEpisodeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView durationView, @NonNull View playingView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.durationView = durationView;
    this.playingView = playingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.episode_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // id holds the id of the most recent lookup, so after a break it names the view that was not
    // found. For example, with duration_view absent the error names duration_view, and
    // playing_view is never searched.
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.duration_view;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.playing_view;
      View playingView = ViewBindings.findChildViewById(rootView, id);
      if (playingView == null) {
        break missingId;
      }

      return new ItemEpisodeBinding((LinearLayout) rootView, titleView, durationView, playingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
