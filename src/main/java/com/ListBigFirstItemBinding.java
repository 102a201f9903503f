/*
 * Gives typed, final references to the root and eight child views of one inflated layout. Both
 * inflate overloads build the tree and hand it to bind. bind looks up each child by id in a fixed
 * order, then either passes all of them to the constructor or throws naming the first missing id.
 * bind can also be called directly on a tree inflated elsewhere, but its root must be a
 * RelativeLayout.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ru.belrolia.radioSp21.textview.BoldSputnikTextViewWithColorSpacing;
import ru.belrolia.radioSp21.textview.RegularTextView;
import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListBigFirstItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View bigFirstItemBgView;

  @NonNull
  public final RegularTextView bigFirstItemDateView;

  @NonNull
  public final RoundedImageView bigFirstItemImageView;

  @NonNull
  public final RelativeLayout bigFirstItemLayout;

  @NonNull
  public final ImageView bigFirstItemSmallType;

  @NonNull
  public final FrameLayout bigFirstItemTextLayout;

  @NonNull
  public final BoldSputnikTextViewWithColorSpacing bigFirstItemTitleView;

  @NonNull
  public final RelativeLayout bigFirstItemTypeLayout;

  public ListBigFirstItemBinding(@NonNull RelativeLayout rootView, @NonNull View bigFirstItemBgView,
      @NonNull RegularTextView bigFirstItemDateView,
      @NonNull RoundedImageView bigFirstItemImageView, @NonNull RelativeLayout bigFirstItemLayout,
      @NonNull ImageView bigFirstItemSmallType, @NonNull FrameLayout bigFirstItemTextLayout,
      @NonNull BoldSputnikTextViewWithColorSpacing bigFirstItemTitleView,
      @NonNull RelativeLayout bigFirstItemTypeLayout) {
    this.rootView = rootView;
    this.bigFirstItemBgView = bigFirstItemBgView;
    this.bigFirstItemDateView = bigFirstItemDateView;
    this.bigFirstItemImageView = bigFirstItemImageView;
    this.bigFirstItemLayout = bigFirstItemLayout;
    this.bigFirstItemSmallType = bigFirstItemSmallType;
    this.bigFirstItemTextLayout = bigFirstItemTextLayout;
    this.bigFirstItemTitleView = bigFirstItemTitleView;
    this.bigFirstItemTypeLayout = bigFirstItemTypeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received and cast, which is the top of the bound tree.
    return rootView;
  }

  @NonNull
  public static ListBigFirstItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped. Use the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBigFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply. Attaching is always done by hand
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_list_of_articles_big_first_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBigFirstItemBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the failing one. For
    // example, if the bg view exists but the date view does not, id is
    // R.id.big_first_item_date_view and no later lookup runs.
    missingId: {
      id = R.id.big_first_item_bg_view;
      View bigFirstItemBgView = ViewBindings.findChildViewById(rootView, id);
      if (bigFirstItemBgView == null) {
        break missingId;
      }

      id = R.id.big_first_item_date_view;
      // findChildViewById is generic, so its result is cast on assignment. A view of the wrong
      // class at this id fails with ClassCastException here, not with the missing-view error
      // below.
      RegularTextView bigFirstItemDateView = ViewBindings.findChildViewById(rootView, id);
      if (bigFirstItemDateView == null) {
        break missingId;
      }

      id = R.id.big_first_item_image_view;
      RoundedImageView bigFirstItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (bigFirstItemImageView == null) {
        break missingId;
      }

      id = R.id.big_first_item_layout;
      RelativeLayout bigFirstItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigFirstItemLayout == null) {
        break missingId;
      }

      id = R.id.big_first_item_small_type;
      ImageView bigFirstItemSmallType = ViewBindings.findChildViewById(rootView, id);
      if (bigFirstItemSmallType == null) {
        break missingId;
      }

      id = R.id.big_first_item_text_layout;
      FrameLayout bigFirstItemTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigFirstItemTextLayout == null) {
        break missingId;
      }

      id = R.id.big_first_item_title_view;
      BoldSputnikTextViewWithColorSpacing bigFirstItemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bigFirstItemTitleView == null) {
        break missingId;
      }

      id = R.id.big_first_item_type_layout;
      RelativeLayout bigFirstItemTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigFirstItemTypeLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ListBigFirstItemBinding((RelativeLayout) rootView, bigFirstItemBgView,
          bigFirstItemDateView, bigFirstItemImageView, bigFirstItemLayout, bigFirstItemSmallType,
          bigFirstItemTextLayout, bigFirstItemTitleView, bigFirstItemTypeLayout);
    }
    // getResourceName yields the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
