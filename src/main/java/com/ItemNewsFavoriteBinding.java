/*
 * Binds the item_news_favorite layout: a FrameLayout root holding a title, a date-time text, a
 * type icon, a delimiter and two linear groups. The two inflate overloads build the tree,
 * optionally add it to a parent, and always finish in bind. bind resolves the six children in a
 * fixed order and throws on the first one that is absent, so a successful binding has every field
 * set.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNewsFavoriteBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomTextGroup;

  @NonNull
  public final TextView dateTimeTextView;

  @NonNull
  public final View delimiter;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView typeImageView;

  public ItemNewsFavoriteBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomTextGroup, @NonNull TextView dateTimeTextView,
      @NonNull View delimiter, @NonNull LinearLayout infoLayout, @NonNull TextView titleTextView,
      @NonNull ImageView typeImageView) {
    this.rootView = rootView;
    this.bottomTextGroup = bottomTextGroup;
    this.dateTimeTextView = dateTimeTextView;
    this.delimiter = delimiter;
    this.infoLayout = infoLayout;
    this.titleTextView = titleTextView;
    this.typeImageView = typeImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root has no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false on purpose: the parent only supplies layout params, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.item_news_favorite, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent. With a null parent this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and a break leaves id naming the first missing view. For
    // example, if the delimiter is absent, bottomTextGroup and dateTimeTextView were found, id
    // holds R.id.item_news_favorite_delimiter, and the exception names that ID.
    missingId: {
      id = R.id.item_news_favorite_bottom_text_group_view;
      LinearLayout bottomTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextGroup == null) {
        break missingId;
      }

      id = R.id.item_news_favorite_date_time_text_view;
      TextView dateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTextView == null) {
        break missingId;
      }

      id = R.id.item_news_favorite_delimiter;
      // Typed as plain View, so any view class with this ID passes the lookup.
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.item_news_favorite_info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.item_news_favorite_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.item_news_favorite_type_image_view;
      ImageView typeImageView = ViewBindings.findChildViewById(rootView, id);
      if (typeImageView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so a root of any other type throws ClassCastException.
      return new ItemNewsFavoriteBinding((FrameLayout) rootView, bottomTextGroup, dateTimeTextView,
          delimiter, infoLayout, titleTextView, typeImageView);
    }
    // Turns the numeric ID left by the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
