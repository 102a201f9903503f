/*
 * View binding for the like/dislike item layout. inflate builds the layout and passes it to bind,
 * which finds the six child views by id and stores them with the root RelativeLayout in final
 * fields. bind stops at the first id it cannot find and throws a NullPointerException naming that
 * resource, so a layout missing any of the six views fails at once instead of yielding null
 * fields.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LikeDislikeItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView dislikeIcon;

  @NonNull
  public final RelativeLayout dislikeLayout;

  @NonNull
  public final TextView dislikeText;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final RelativeLayout likeLayout;

  @NonNull
  public final TextView likeText;

  public LikeDislikeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dislikeIcon,
      @NonNull RelativeLayout dislikeLayout, @NonNull TextView dislikeText,
      @NonNull ImageView likeIcon, @NonNull RelativeLayout likeLayout, @NonNull TextView likeText) {
    this.rootView = rootView;
    this.dislikeIcon = dislikeIcon;
    this.dislikeLayout = dislikeLayout;
    this.dislikeText = dislikeText;
    this.likeIcon = likeIcon;
    this.likeLayout = likeLayout;
    this.likeText = likeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeDislikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without the parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeDislikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. The view is added by hand below, so
    // bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_body_like_dislike, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeDislikeItemBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the missing view
    // for the error message.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return and reaching the
    // throw below.
    missingId: {
      id = R.id.like_dislike_item_dislike_button_image_view;
      ImageView dislikeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dislikeIcon == null) {
        break missingId;
      }

      id = R.id.like_dislike_item_dislike_button_layout;
      RelativeLayout dislikeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dislikeLayout == null) {
        break missingId;
      }

      id = R.id.like_dislike_item_dislike_button_text_view;
      TextView dislikeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dislikeText == null) {
        break missingId;
      }

      id = R.id.like_dislike_item_like_button_image_view;
      ImageView likeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_dislike_item_like_button_layout;
      RelativeLayout likeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_dislike_item_like_button_text_view;
      TextView likeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so a root of another type throws ClassCastException.
      return new LikeDislikeItemBinding((RelativeLayout) rootView, dislikeIcon, dislikeLayout,
          dislikeText, likeIcon, likeLayout, likeText);
    }
    // getResourceName turns the int id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
