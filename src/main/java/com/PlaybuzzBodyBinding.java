/*
 * Connects the views of one layout to typed fields: a root, two frames, a button image, a rounded
 * preview image and two text views. inflate builds the tree detached, attaches it only on request
 * and passes it to bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first id that is not found. A returned binding therefore holds
 * all six children, none of them null.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_external_playbuzz_body layout.
 */
public final class PlaybuzzBodyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RoundedImageView previewImage;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the views as given with no checks; only bind confirms they exist.
   */
  public PlaybuzzBodyBinding(@NonNull RelativeLayout root, @NonNull ImageView buttonImage,
      @NonNull FrameLayout backgroundLayout, @NonNull FrameLayout buttonFrame,
      @NonNull TextView descriptionText, @NonNull RoundedImageView previewImage,
      @NonNull TextView titleText) {
    this.root = root;
    this.buttonImage = buttonImage;
    this.backgroundLayout = backgroundLayout;
    this.buttonFrame = buttonFrame;
    this.descriptionText = descriptionText;
    this.previewImage = previewImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlaybuzzBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybuzzBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind needs, while the parent still
    // supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_external_playbuzz_body, parent, false);
    if (attachToParent) {
      // Requesting attachment with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybuzzBodyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the missing view's id.
    // When several views are missing, only the first in this order is reported, for example the
    // button image before the title text.
    missingId: {
      id = R.id.item_external_general_body_button_view_image;
      ImageView buttonImage = (ImageView) ViewBindings.findChildViewById(rootView,
          R.id.item_external_general_body_button_view_image);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.item_external_playbuzz_body_background_layout;
      FrameLayout backgroundLayout = (FrameLayout) ViewBindings.findChildViewById(rootView,
          R.id.item_external_playbuzz_body_background_layout);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.item_external_playbuzz_body_button_view_frame_layout;
      FrameLayout buttonFrame = (FrameLayout) ViewBindings.findChildViewById(rootView,
          R.id.item_external_playbuzz_body_button_view_frame_layout);
      if (buttonFrame == null) {
        break missingId;
      }

      id = R.id.item_external_playbuzz_body_description_text_view;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView,
          R.id.item_external_playbuzz_body_description_text_view);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.item_external_playbuzz_body_preview_image_view;
      // The view at this id must be a RoundedImageView; any other type makes this cast throw
      // ClassCastException.
      RoundedImageView previewImage = (RoundedImageView) ViewBindings.findChildViewById(rootView,
          R.id.item_external_playbuzz_body_preview_image_view);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.item_external_playbuzz_body_title_text_view;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView,
          R.id.item_external_playbuzz_body_title_text_view);
      if (titleText == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws even after every child was
      // found.
      return new PlaybuzzBodyBinding((RelativeLayout) rootView, buttonImage, backgroundLayout,
          buttonFrame, descriptionText, previewImage, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
