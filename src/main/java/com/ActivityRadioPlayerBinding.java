/*
 * View binding for activity_radio_player. inflate builds the layout and passes its root to bind.
 * bind finds the close button, pager, title, player controls and speed selector by id and keeps
 * them with the root RelativeLayout. If a lookup fails, bind throws a NullPointerException that
 * names the view. The constructor is private, so every instance comes from bind after all five
 * views are found.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import ru.belrolia.radioSp21.audio.ui.PlayerControlsView;
import ru.belrolia.radioSp21.audio.ui.SelectSpeedView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityRadioPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView playerCloseButton;

  @NonNull
  public final ViewPager2 playerPager;

  @NonNull
  public final TextView playerTitle;

  @NonNull
  public final PlayerControlsView playerControls;

  @NonNull
  public final SelectSpeedView playerSelectSpeed;

  /**
   * Only reached from bind, once every lookup has returned a view.
   */
  private ActivityRadioPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView playerCloseButton, @NonNull ViewPager2 playerPager, @NonNull TextView playerTitle, @NonNull PlayerControlsView playerControls, @NonNull SelectSpeedView playerSelectSpeed) {
    this.rootView = rootView;
    this.playerCloseButton = playerCloseButton;
    this.playerPager = playerPager;
    this.playerTitle = playerTitle;
    this.playerControls = playerControls;
    this.playerSelectSpeed = playerSelectSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the layout's own root; attaching, when
    // asked for, is a separate addView.
    View root = inflater.inflate(R.layout.activity_radio_player, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRadioPlayerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the view that was not
    // found.
    missingId: {
      // The lookups run in a fixed order. If both player_pager and player_title are missing, the
      // error names player_pager, the first one checked.
      id = R.id.player_close_button;
      ImageView playerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (playerCloseButton == null) {
        break missingId;
      }

      id = R.id.player_pager;
      ViewPager2 playerPager = ViewBindings.findChildViewById(rootView, id);
      if (playerPager == null) {
        break missingId;
      }

      id = R.id.player_title;
      TextView playerTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerTitle == null) {
        break missingId;
      }

      id = R.id.player_controls;
      PlayerControlsView playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      id = R.id.player_select_speed;
      SelectSpeedView playerSelectSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playerSelectSpeed == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new ActivityRadioPlayerBinding((RelativeLayout) rootView, playerCloseButton, playerPager, playerTitle, playerControls, playerSelectSpeed);
    }
    // getResourceName gives the full "package:id/name" form, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
