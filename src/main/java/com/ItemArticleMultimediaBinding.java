/*
 * Keeps typed references to the multimedia card's views: a LinearLayout root, a cover, a type
 * badge container and small type icon, a label background, a title, two photobook rows and four
 * photobook images. inflate builds item_article_multimedia, adds the root to the parent only when
 * asked, and passes it to bind. bind looks the eleven children up by id in field order and throws
 * a NullPointerException naming the first absent one. Every binding it returns therefore has all
 * fields set, the photobook views included.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_article_multimedia layout. A video, audio, podcast or photobook card.
 */
public final class ItemArticleMultimediaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView multimediaItemImageView;

  @NonNull
  public final RelativeLayout multimediaItemTypeLayout;

  @NonNull
  public final ImageView multimediaItemSmallType;

  @NonNull
  public final LinearLayout labelBackground;

  @NonNull
  public final TextView multimediaItemTitle;

  @NonNull
  public final LinearLayout photobookTopRow;

  @NonNull
  public final RoundedImageView photobookImage1;

  @NonNull
  public final RoundedImageView photobookImage2;

  @NonNull
  public final LinearLayout photobookBottomRow;

  @NonNull
  public final RoundedImageView photobookImage3;

  @NonNull
  public final RoundedImageView photobookImage4;

  /**
   * Takes the views as given and checks nothing; only bind ensures they come from one inflated
   * layout and that none is missing.
   */
  public ItemArticleMultimediaBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView multimediaItemImageView, @NonNull RelativeLayout multimediaItemTypeLayout, @NonNull ImageView multimediaItemSmallType, @NonNull LinearLayout labelBackground, @NonNull TextView multimediaItemTitle, @NonNull LinearLayout photobookTopRow, @NonNull RoundedImageView photobookImage1, @NonNull RoundedImageView photobookImage2, @NonNull LinearLayout photobookBottomRow, @NonNull RoundedImageView photobookImage3, @NonNull RoundedImageView photobookImage4) {
    this.rootView = rootView;
    this.multimediaItemImageView = multimediaItemImageView;
    this.multimediaItemTypeLayout = multimediaItemTypeLayout;
    this.multimediaItemSmallType = multimediaItemSmallType;
    this.labelBackground = labelBackground;
    this.multimediaItemTitle = multimediaItemTitle;
    this.photobookTopRow = photobookTopRow;
    this.photobookImage1 = photobookImage1;
    this.photobookImage2 = photobookImage2;
    this.photobookBottomRow = photobookBottomRow;
    this.photobookImage3 = photobookImage3;
    this.photobookImage4 = photobookImage4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleMultimediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // container's defaults apply when it is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleMultimediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies LayoutParams; the root is added below, and only when
    // attachToParent is true, so it is never added twice.
    View root = inflater.inflate(R.layout.item_article_multimedia, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleMultimediaBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      id = R.id.multimedia_item_image_view;
      // findChildViewById searches below the root, so the root's own id never matches.
      RoundedImageView multimediaItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (multimediaItemImageView == null) {
        break missingId;
      }

      id = R.id.multimedia_item_type_layout;
      RelativeLayout multimediaItemTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (multimediaItemTypeLayout == null) {
        break missingId;
      }

      id = R.id.multimedia_item_small_type;
      // The small type icon is looked up separately from the container above it, so both ids must
      // exist.
      ImageView multimediaItemSmallType = ViewBindings.findChildViewById(rootView, id);
      if (multimediaItemSmallType == null) {
        break missingId;
      }

      id = R.id.multimedia_item_label_background;
      LinearLayout labelBackground = ViewBindings.findChildViewById(rootView, id);
      if (labelBackground == null) {
        break missingId;
      }

      id = R.id.multimedia_item_title;
      TextView multimediaItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (multimediaItemTitle == null) {
        break missingId;
      }

      // For example, if the first five lookups succeed and multimedia_photobook_top_row is absent,
      // the block exits here with id set to it, and the four photobook lookups after it never run.
      id = R.id.multimedia_photobook_top_row;
      LinearLayout photobookTopRow = ViewBindings.findChildViewById(rootView, id);
      if (photobookTopRow == null) {
        break missingId;
      }

      // Photobook images 1 to 4 are each required; one missing is enough to stop the bind.
      id = R.id.multimedia_photobook_image_1;
      RoundedImageView photobookImage1 = ViewBindings.findChildViewById(rootView, id);
      if (photobookImage1 == null) {
        break missingId;
      }

      id = R.id.multimedia_photobook_image_2;
      RoundedImageView photobookImage2 = ViewBindings.findChildViewById(rootView, id);
      if (photobookImage2 == null) {
        break missingId;
      }

      id = R.id.multimedia_photobook_bottom_row;
      LinearLayout photobookBottomRow = ViewBindings.findChildViewById(rootView, id);
      if (photobookBottomRow == null) {
        break missingId;
      }

      id = R.id.multimedia_photobook_image_3;
      RoundedImageView photobookImage3 = ViewBindings.findChildViewById(rootView, id);
      if (photobookImage3 == null) {
        break missingId;
      }

      id = R.id.multimedia_photobook_image_4;
      RoundedImageView photobookImage4 = ViewBindings.findChildViewById(rootView, id);
      if (photobookImage4 == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException before
      // any binding exists.
      return new ItemArticleMultimediaBinding((LinearLayout) rootView, multimediaItemImageView, multimediaItemTypeLayout, multimediaItemSmallType, labelBackground, multimediaItemTitle, photobookTopRow, photobookImage1, photobookImage2, photobookBottomRow, photobookImage3, photobookImage4);
    }
    // Reached only through a break; getResourceName turns the id into its package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by that name, e.g. ending in
    // id/multimedia_item_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
