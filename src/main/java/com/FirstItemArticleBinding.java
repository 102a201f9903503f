/*
 * Connects the views of one layout to typed fields. inflate builds the view tree, adds it to the
 * parent only when asked, and then hands it to bind. bind looks up each required child by id and
 * fills a new binding. If any lookup finds nothing, bind throws a NullPointerException naming the
 * missing id, so every field of a returned binding is non-null.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_body_first layout.
 */
public final class FirstItemArticleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout articleTitleRoot;

  @NonNull
  public final TextView articleTitleValue;

  @NonNull
  public final View topMargin;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that verifies each one
   * exists before calling this.
   */
  public FirstItemArticleBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout articleTitleRoot, @NonNull TextView articleTitleValue,
      @NonNull View topMargin) {
    this.root = root;
    this.articleTitleRoot = articleTitleRoot;
    this.articleTitleValue = articleTitleValue;
    this.topMargin = topMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FirstItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout is built detached and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, which bind
    // needs; parent is still passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.item_body_first, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstItemArticleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block and skips the return, leaving id set to the id
    // that was not found.
    missingId: {
      id = R.id.first_item_article_title_root_view;
      LinearLayout articleTitleRoot = (LinearLayout) ViewBindings.findChildViewById(rootView,
          R.id.first_item_article_title_root_view);
      if (articleTitleRoot == null) {
        break missingId;
      }

      id = R.id.first_item_article_title_value_text_view;
      TextView articleTitleValue = (TextView) ViewBindings.findChildViewById(rootView,
          R.id.first_item_article_title_value_text_view);
      if (articleTitleValue == null) {
        break missingId;
      }

      id = R.id.first_item_article_top_margin_view;
      View topMargin = ViewBindings.findChildViewById(rootView, R.id.first_item_article_top_margin_view);
      if (topMargin == null) {
        break missingId;
      }

      // rootView must really be a RelativeLayout, otherwise this cast throws ClassCastException
      // even though all children were found.
      return new FirstItemArticleBinding((RelativeLayout) rootView, articleTitleRoot,
          articleTitleValue, topMargin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
