/*
 * Typed access to the views of the player_controls layout: a seek bar, current and total time
 * labels, the speed, back, play/pause, forward and share buttons, and the group that holds the
 * controls. A binding is made by inflate, which inflates the layout detached, adds it to a parent
 * if asked and then calls bind; bind can also wrap a view tree inflated elsewhere. bind finds
 * every child by id in a fixed order and throws with the first id it cannot find, so a binding
 * never holds a null view.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the private constructor, so callers get a binding only
 * through inflate or bind.
 */
public final class PlayerControlsBinding implements ViewBinding {
  /**
   * Private, and handed out through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar informerPlayerControlsSeekBar;

  @NonNull
  public final TextView informerPlayerControlsGroupCurrentTime;

  @NonNull
  public final TextView informerPlayerControlsGroupTotalTime;

  @NonNull
  public final ImageView informerPlayerButtonSpeed;

  @NonNull
  public final ImageView informerPlayerButtonBack;

  @NonNull
  public final ImageView informerPlayerButtonPlayPause;

  @NonNull
  public final ImageView informerPlayerButtonForward;

  @NonNull
  public final ImageView informerPlayerButtonShare;

  @NonNull
  public final LinearLayout informerPlayerControlsGroup;

  /**
   * Private: bind is the only caller, and it calls this only after all nine views were found.
   */
  private PlayerControlsBinding(@NonNull RelativeLayout rootView, @NonNull SeekBar informerPlayerControlsSeekBar, @NonNull TextView informerPlayerControlsGroupCurrentTime, @NonNull TextView informerPlayerControlsGroupTotalTime, @NonNull ImageView informerPlayerButtonSpeed, @NonNull ImageView informerPlayerButtonBack, @NonNull ImageView informerPlayerButtonPlayPause, @NonNull ImageView informerPlayerButtonForward, @NonNull ImageView informerPlayerButtonShare, @NonNull LinearLayout informerPlayerControlsGroup) {
    this.rootView = rootView;
    this.informerPlayerControlsSeekBar = informerPlayerControlsSeekBar;
    this.informerPlayerControlsGroupCurrentTime = informerPlayerControlsGroupCurrentTime;
    this.informerPlayerControlsGroupTotalTime = informerPlayerControlsGroupTotalTime;
    this.informerPlayerButtonSpeed = informerPlayerButtonSpeed;
    this.informerPlayerButtonBack = informerPlayerButtonBack;
    this.informerPlayerButtonPlayPause = informerPlayerButtonPlayPause;
    this.informerPlayerButtonForward = informerPlayerButtonForward;
    this.informerPlayerButtonShare = informerPlayerButtonShare;
    this.informerPlayerControlsGroup = informerPlayerControlsGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached, and its layout_ attributes have no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so the call returns the layout root instead of the
    // parent; the root is added below when asked.
    View root = inflater.inflate(R.layout.player_controls, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    int id;
    // id is set again before each lookup, so after a break it still holds the id that was not
    // found; a layout without the share button fails with that button's id name.
    missingId: {
      id = R.id.informer_player_controls_seek_bar;
      SeekBar informerPlayerControlsSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (informerPlayerControlsSeekBar == null) {
        break missingId;
      }

      id = R.id.informer_player_controls_group_current_time;
      TextView informerPlayerControlsGroupCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (informerPlayerControlsGroupCurrentTime == null) {
        break missingId;
      }

      id = R.id.informer_player_controls_group_total_time;
      TextView informerPlayerControlsGroupTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (informerPlayerControlsGroupTotalTime == null) {
        break missingId;
      }

      id = R.id.informer_player_button_speed;
      ImageView informerPlayerButtonSpeed = ViewBindings.findChildViewById(rootView, id);
      if (informerPlayerButtonSpeed == null) {
        break missingId;
      }

      id = R.id.informer_player_button_back;
      ImageView informerPlayerButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (informerPlayerButtonBack == null) {
        break missingId;
      }

      id = R.id.informer_player_button_play_pause;
      ImageView informerPlayerButtonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (informerPlayerButtonPlayPause == null) {
        break missingId;
      }

      id = R.id.informer_player_button_forward;
      ImageView informerPlayerButtonForward = ViewBindings.findChildViewById(rootView, id);
      if (informerPlayerButtonForward == null) {
        break missingId;
      }

      id = R.id.informer_player_button_share;
      ImageView informerPlayerButtonShare = ViewBindings.findChildViewById(rootView, id);
      if (informerPlayerButtonShare == null) {
        break missingId;
      }

      id = R.id.informer_player_controls_group;
      LinearLayout informerPlayerControlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (informerPlayerControlsGroup == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new PlayerControlsBinding((RelativeLayout) rootView, informerPlayerControlsSeekBar, informerPlayerControlsGroupCurrentTime, informerPlayerControlsGroupTotalTime, informerPlayerButtonSpeed, informerPlayerButtonBack, informerPlayerButtonPlayPause, informerPlayerButtonForward, informerPlayerButtonShare, informerPlayerControlsGroup);
    }
    // getResourceName turns the missing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of these views fails here, when the binding is made, and not at the
    // first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
