/*
 * Keeps typed references to the feed card's FrameLayout root and its cover, title and count views.
 * inflate builds item_article_feed, optionally adds the root to the parent, and passes it to bind.
 * bind looks the three children up by id in field order and throws a NullPointerException naming
 * the first absent id, so it only builds a binding when all views are present.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_article_feed layout. A feed card: cover, title and article count.
 */
public final class ItemArticleFeedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedImageView feedItemImageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView articlesCountView;

  /**
   * Stores the views as passed and checks nothing; bind is the route that ensures they all exist.
   */
  public ItemArticleFeedBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView feedItemImageView, @NonNull TextView titleView, @NonNull TextView articlesCountView) {
    this.rootView = rootView;
    this.feedItemImageView = feedItemImageView;
    this.titleView = titleView;
    this.articlesCountView = articlesCountView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams until the root is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply LayoutParams without adding the root;
    // the next step adds it only on request.
    View root = inflater.inflate(R.layout.item_article_feed, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleFeedBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      id = R.id.feed_item_image_view;
      // Searches the root's descendants, not the root itself.
      RoundedImageView feedItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (feedItemImageView == null) {
        break missingId;
      }

      id = R.id.feed_item_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.feed_item_articles_count_view;
      TextView articlesCountView = ViewBindings.findChildViewById(rootView, id);
      if (articlesCountView == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemArticleFeedBinding((FrameLayout) rootView, feedItemImageView, titleView, articlesCountView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
