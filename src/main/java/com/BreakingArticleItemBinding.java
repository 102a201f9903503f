/*
 * View binding for the item_list_of_articles_breaking layout. inflate builds the view tree, and
 * bind pulls the separator and title views out of it by ID into final fields. bind checks the IDs
 * in a fixed order. At the first missing one it leaves the labeled block and throws with that ID's
 * resource name. The root view must be a RelativeLayout, since bind casts it.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.belrolia.radioSp21.textview.BoldSputnikTextView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BreakingArticleItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View itemBreakingListOfArticlesSeparatorView;

  @NonNull
  public final BoldSputnikTextView itemBreakingListOfArticlesTitleView;

  public BreakingArticleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View itemBreakingListOfArticlesSeparatorView,
      @NonNull BoldSputnikTextView itemBreakingListOfArticlesTitleView) {
    this.rootView = rootView;
    this.itemBreakingListOfArticlesSeparatorView = itemBreakingListOfArticlesSeparatorView;
    this.itemBreakingListOfArticlesTitleView = itemBreakingListOfArticlesTitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreakingArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreakingArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. attachToParent is false here so
    // that the single addView below does the attaching. If attachToParent is true and parent is
    // null, that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_list_of_articles_breaking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreakingArticleItemBinding bind(@NonNull View rootView) {
    // Holds the ID looked up most recently, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.item_breaking_list_of_articles_separator_view;
      View itemBreakingListOfArticlesSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (itemBreakingListOfArticlesSeparatorView == null) {
        break missingId;
      }

      id = R.id.item_breaking_list_of_articles_title_view;
      BoldSputnikTextView itemBreakingListOfArticlesTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemBreakingListOfArticlesTitleView == null) {
        break missingId;
      }

      return new BreakingArticleItemBinding((RelativeLayout) rootView,
          itemBreakingListOfArticlesSeparatorView, itemBreakingListOfArticlesTitleView);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
