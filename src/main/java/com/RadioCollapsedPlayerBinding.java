/*
 * Binds the collapsed radio player layout. Its root is a RelativeLayout holding a button
 * container, a linear layout, title and description text views, expand and play image views and a
 * progress bar. inflate creates the layout and hands its root to bind. bind looks up six children
 * by ID in a fixed order and throws on the first one missing, so a returned binding has every
 * field set.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ru.belrolia.radioSp21.textview.RegularSputnikTextView;
import ru.belrolia.radioSp21.textview.SemiBoldTextView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioCollapsedPlayerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonContainer;

  /**
   * The same object as rootView; bind casts the root itself instead of looking it up.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SemiBoldTextView playerDescription;

  @NonNull
  public final RegularSputnikTextView playerTitle;

  @NonNull
  public final ImageView radioExpand;

  @NonNull
  public final ImageView radioPlayerButton;

  @NonNull
  public final ProgressBar radioPlayerProgress;

  public RadioCollapsedPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout linearLayout, @NonNull SemiBoldTextView playerDescription,
      @NonNull RegularSputnikTextView playerTitle, @NonNull ImageView radioExpand,
      @NonNull ImageView radioPlayerButton, @NonNull ProgressBar radioPlayerProgress) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
    this.playerDescription = playerDescription;
    this.playerTitle = playerTitle;
    this.radioExpand = radioExpand;
    this.radioPlayerButton = radioPlayerButton;
    this.radioPlayerProgress = radioPlayerProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioCollapsedPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioCollapsedPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the player root itself, which bind needs. attachToParent
    // true adds the root by hand and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_radio_collapsed_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioCollapsedPlayerBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported when it is missing
    int id;
    // Each step sets id before its lookup, so a break leaves the failing id for the message after
    // the block. The only normal exit is the return.
    missingId: {
      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // This is a cast, not a lookup. It runs after buttonContainer is found, so a root of another
      // type fails with ClassCastException only once that child exists.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.playerDescription;
      SemiBoldTextView playerDescription = (SemiBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (playerDescription == null) {
        break missingId;
      }

      id = R.id.playerTitle;
      RegularSputnikTextView playerTitle = (RegularSputnikTextView) ViewBindings.findChildViewById(rootView, id);
      if (playerTitle == null) {
        break missingId;
      }

      id = R.id.radioExpand;
      ImageView radioExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (radioExpand == null) {
        break missingId;
      }

      id = R.id.radioPlayerButton;
      ImageView radioPlayerButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (radioPlayerButton == null) {
        break missingId;
      }

      id = R.id.radioPlayerProgress;
      ProgressBar radioPlayerProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (radioPlayerProgress == null) {
        break missingId;
      }

      // rootView and rootLayout are passed as the same view.
      return new RadioCollapsedPlayerBinding((RelativeLayout) rootView, buttonContainer, rootLayout,
          linearLayout, playerDescription, playerTitle, radioExpand, radioPlayerButton,
          radioPlayerProgress);
    }
    // Only the first missing ID in lookup order is reported. If both playerTitle and radioExpand
    // are absent, the block stops at playerTitle. getResourceName gives the package:type/entry
    // form, ending here in id/playerTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
