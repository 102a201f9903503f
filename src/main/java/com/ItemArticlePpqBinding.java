/*
 * Keeps typed references to the card's FrameLayout root and its four children: cover, small type
 * icon, title, and a vote button typed as a TextView. inflate builds item_article_ppq, adds it to
 * the parent only on request, and hands the root to bind. bind checks the four children by id in
 * field order and throws a NullPointerException naming the first missing one.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_article_ppq layout. A poll, photo-quiz or quiz card: cover, title over it and a vote button.
 */
public final class ItemArticlePpqBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedImageView ppqItemImageView;

  @NonNull
  public final ImageView ppqItemSmallType;

  @NonNull
  public final TextView ppqItemTitle;

  @NonNull
  public final TextView ppqVoteButton;

  /**
   * Stores the views unchecked; a binding that comes from bind always has all four.
   */
  public ItemArticlePpqBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView ppqItemImageView, @NonNull ImageView ppqItemSmallType, @NonNull TextView ppqItemTitle, @NonNull TextView ppqVoteButton) {
    this.rootView = rootView;
    this.ppqItemImageView = ppqItemImageView;
    this.ppqItemSmallType = ppqItemSmallType;
    this.ppqItemTitle = ppqItemTitle;
    this.ppqVoteButton = ppqVoteButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticlePpqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticlePpqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach false, the root takes the parent's LayoutParams but is not added
    // yet; the step below adds it only when asked.
    View root = inflater.inflate(R.layout.item_article_ppq, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticlePpqBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      id = R.id.ppq_item_image_view;
      // The lookup searches the root's descendants, so an id set on the root itself is not found.
      RoundedImageView ppqItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (ppqItemImageView == null) {
        break missingId;
      }

      id = R.id.ppq_item_small_type;
      ImageView ppqItemSmallType = ViewBindings.findChildViewById(rootView, id);
      if (ppqItemSmallType == null) {
        break missingId;
      }

      id = R.id.ppq_item_title;
      TextView ppqItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ppqItemTitle == null) {
        break missingId;
      }

      // The vote button is found as a TextView, so the view under this id may be any TextView
      // subclass, a Button included; an ImageButton would not fit the field's type.
      id = R.id.ppq_vote_button;
      TextView ppqVoteButton = ViewBindings.findChildViewById(rootView, id);
      if (ppqVoteButton == null) {
        break missingId;
      }

      // A root other than a FrameLayout makes this cast throw ClassCastException.
      return new ItemArticlePpqBinding((FrameLayout) rootView, ppqItemImageView, ppqItemSmallType, ppqItemTitle, ppqVoteButton);
    }
    // Reached only through a break, with id still holding the lookup that failed; its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
