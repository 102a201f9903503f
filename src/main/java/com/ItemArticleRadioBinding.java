/*
 * Keeps typed references to the radio row: its LinearLayout root, the image, a text container, and
 * the two text views for the programme name and title. inflate builds item_article_radio, adds it
 * to the parent only when attachToParent is set, and passes the root to bind. bind finds the four
 * children by id in field order and stops at the first missing one with a NullPointerException
 * that names it.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_article_radio layout. A radio programme or episode row: image, programme name and title.
 */
public final class ItemArticleRadioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView programNameView;

  @NonNull
  public final TextView titleView;

  /**
   * Stores the views without checks; bind calls it only once all four are found.
   */
  public ItemArticleRadioBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView imageView, @NonNull LinearLayout textLayout, @NonNull TextView programNameView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textLayout = textLayout;
    this.programNameView = programNameView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets the container's default LayoutParams when added later, instead
    // of its own layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_article_radio, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleRadioBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      id = R.id.radio_item_image_view;
      RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The text container is required as well, separately from the two text views looked up after
      // it.
      id = R.id.radio_item_text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.radio_item_program_name_view;
      TextView programNameView = ViewBindings.findChildViewById(rootView, id);
      if (programNameView == null) {
        break missingId;
      }

      // For example, a layout that lost radio_item_title_view passes the first three lookups and
      // exits here, so the message names that id.
      id = R.id.radio_item_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root other than a LinearLayout makes this cast throw ClassCastException.
      return new ItemArticleRadioBinding((LinearLayout) rootView, imageView, textLayout, programNameView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
