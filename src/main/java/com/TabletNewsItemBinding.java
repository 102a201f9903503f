/*
 * View binding for the item_tablet_news_adapter layout, gathering an item's image views, title,
 * date-time text, delimiter, and info and bottom text containers into final fields. inflate
 * inflates the layout without attaching, adds the root to parent itself when asked, and hands it
 * to bind. bind resolves eight child IDs in a fixed order. The first lookup that returns null
 * leaves the labeled block, and the ID then held in id becomes the resource name in the
 * NullPointerException message. The root is cast to FrameLayout, so another root type fails with a
 * ClassCastException.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabletNewsItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from item_news_opened_article_image_view, an ID outside the item_tablet_news prefix the
   * other lookups use.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout bottomTextGroup;

  @NonNull
  public final TextView dateTimeView;

  @NonNull
  public final View delimiterView;

  /**
   * Typed as ScaledImageView, so a view of another class under that ID fails with a
   * ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final ScaledImageView scaledImageView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView mediaIconView;

  @NonNull
  public final TextView titleView;

  public TabletNewsItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout bottomTextGroup, @NonNull TextView dateTimeView,
      @NonNull View delimiterView, @NonNull ScaledImageView scaledImageView,
      @NonNull LinearLayout infoLayout, @NonNull ImageView mediaIconView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.bottomTextGroup = bottomTextGroup;
    this.dateTimeView = dateTimeView;
    this.delimiterView = delimiterView;
    this.scaledImageView = scaledImageView;
    this.infoLayout = infoLayout;
    this.mediaIconView = mediaIconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabletNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabletNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches there. The addView below
    // attaches once, and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_tablet_news_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabletNewsItemBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup. A layout missing, say, the delimiter reports
    // item_tablet_news_delimiter, not any later ID.
    int id;
    missingId: {
      id = R.id.item_news_opened_article_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_bottom_text_group_view;
      LinearLayout bottomTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextGroup == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_date_time_text_view;
      TextView dateTimeView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeView == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_delimiter;
      View delimiterView = ViewBindings.findChildViewById(rootView, id);
      if (delimiterView == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_image;
      ScaledImageView scaledImageView = ViewBindings.findChildViewById(rootView, id);
      if (scaledImageView == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_media_article_icon;
      ImageView mediaIconView = ViewBindings.findChildViewById(rootView, id);
      if (mediaIconView == null) {
        break missingId;
      }

      id = R.id.item_tablet_news_title_text_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new TabletNewsItemBinding((FrameLayout) rootView, imageView, bottomTextGroup,
          dateTimeView, delimiterView, scaledImageView, infoLayout, mediaIconView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
