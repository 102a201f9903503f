/*
 * Binds the item_catalog_radio layout to a holder of eight required child views plus the root.
 * inflate builds the tree and always passes it through bind. bind finds each child by id and
 * throws NullPointerException naming the first one that is absent. The root appears twice: as
 * rootView, which getRoot returns, and as the root field, both set from the same cast. All fields
 * are final, so a binding always refers to the views found at creation.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.belrolia.radioSp21.textview.BoldSputnikTextView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCatalogRadioBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView catalogRadioFeedBg;

  @NonNull
  public final RelativeLayout catalogRadioFeedLayout;

  @NonNull
  public final RelativeLayout catalogRadioPlayLayout;

  @NonNull
  public final ImageView radioItemButtonPlay;

  @NonNull
  public final BoldSputnikTextView radioItemFeedTextView;

  @NonNull
  public final ImageView radioItemHeaderImage;

  @NonNull
  public final LinearLayout radioItemHeaderLayout;

  @NonNull
  public final BoldSputnikTextView radioItemHeaderTextView;

  /**
   * Holds the same RelativeLayout object as rootView; bind passes one cast value to both.
   */
  @NonNull
  public final RelativeLayout root;

  public ItemCatalogRadioBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView catalogRadioFeedBg, @NonNull RelativeLayout catalogRadioFeedLayout,
      @NonNull RelativeLayout catalogRadioPlayLayout, @NonNull ImageView radioItemButtonPlay,
      @NonNull BoldSputnikTextView radioItemFeedTextView, @NonNull ImageView radioItemHeaderImage,
      @NonNull LinearLayout radioItemHeaderLayout,
      @NonNull BoldSputnikTextView radioItemHeaderTextView, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.catalogRadioFeedBg = catalogRadioFeedBg;
    this.catalogRadioFeedLayout = catalogRadioFeedLayout;
    this.catalogRadioPlayLayout = catalogRadioPlayLayout;
    this.radioItemButtonPlay = radioItemButtonPlay;
    this.radioItemFeedTextView = radioItemFeedTextView;
    this.radioItemHeaderImage = radioItemHeaderImage;
    this.radioItemHeaderLayout = radioItemHeaderLayout;
    this.radioItemHeaderTextView = radioItemHeaderTextView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatalogRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML root's layout parameters are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflating with false, so bind always receives the
    // inflated root. Passing true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_catalog_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatalogRadioBinding bind(@NonNull View rootView) {
    // On a missing child view the block is left with its id still in "id".
    int id;
    // Every lookup records its id first, so breaking out leaves the id of the first missing child
    // for the message below.
    missingId: {
      id = R.id.catalog_radio_feed_bg;
      ImageView catalogRadioFeedBg = ViewBindings.findChildViewById(rootView, id);
      if (catalogRadioFeedBg == null) {
        break missingId;
      }

      id = R.id.catalog_radio_feed_layout;
      RelativeLayout catalogRadioFeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (catalogRadioFeedLayout == null) {
        break missingId;
      }

      id = R.id.catalog_radio_play_layout;
      RelativeLayout catalogRadioPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (catalogRadioPlayLayout == null) {
        break missingId;
      }

      id = R.id.radio_item_button_play;
      ImageView radioItemButtonPlay = ViewBindings.findChildViewById(rootView, id);
      if (radioItemButtonPlay == null) {
        break missingId;
      }

      id = R.id.radio_item_feed_text_view;
      BoldSputnikTextView radioItemFeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (radioItemFeedTextView == null) {
        break missingId;
      }

      id = R.id.radio_item_header_image;
      ImageView radioItemHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (radioItemHeaderImage == null) {
        break missingId;
      }

      id = R.id.radio_item_header_layout;
      LinearLayout radioItemHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioItemHeaderLayout == null) {
        break missingId;
      }

      id = R.id.radio_item_header_text_view;
      BoldSputnikTextView radioItemHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (radioItemHeaderTextView == null) {
        break missingId;
      }

      // The root is bound as its own field rather than looked up as a child; this cast fails if
      // the layout root is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      // Argument order must follow the constructor: rootView first and root last, both holding the
      // same view.
      return new ItemCatalogRadioBinding((RelativeLayout) rootView, catalogRadioFeedBg,
          catalogRadioFeedLayout, catalogRadioPlayLayout, radioItemButtonPlay, radioItemFeedTextView,
          radioItemHeaderImage, radioItemHeaderLayout, radioItemHeaderTextView, root);
    }
    // The id is turned into its full resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
