/*
 * Binds the inflated native ad cell layout to typed fields. inflate builds the view tree and then
 * calls bind, which looks up five child views by ID. If any of them is missing, bind throws a
 * NullPointerException naming the missing resource, so the constructor only ever receives non-null
 * views. getRoot returns the top-level view, which is not the same as the root field.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.AdCheckerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeYandexAdBigCellGroupBinding implements ViewBinding {
  /**
   * This is the top-level view given to bind and returned by getRoot. It is separate from root,
   * which is a child layout found by its ID.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AdCheckerView bottomAdChecker;

  @NonNull
  public final AdCheckerView topAdChecker;

  @NonNull
  public final View articleLine1;

  @NonNull
  public final View articleLine2;

  public NativeYandexAdBigCellGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull AdCheckerView bottomAdChecker,
      @NonNull AdCheckerView topAdChecker, @NonNull View articleLine1, @NonNull View articleLine2) {
    this.rootView = rootView;
    this.root = root;
    this.bottomAdChecker = bottomAdChecker;
    this.topAdChecker = topAdChecker;
    this.articleLine1 = articleLine1;
    this.articleLine2 = articleLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeYandexAdBigCellGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent and not attached, so layout params written on the
    // layout's top element are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeYandexAdBigCellGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attachment off and added by hand below. The parent is still used
    // to build its layout params. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.native_yandex_ad_big_cell_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeYandexAdBigCellGroupBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Only when all five
    // views are found does the method return.
    missingId: {
      id = R.id.ui_native_ads_relative_layout;
      RelativeLayout root = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.view_ad_checker_bottom;
      AdCheckerView bottomAdChecker = (AdCheckerView) ViewBindings.findChildViewById(rootView, id);
      if (bottomAdChecker == null) {
        break missingId;
      }

      id = R.id.view_ad_checker_top;
      AdCheckerView topAdChecker = (AdCheckerView) ViewBindings.findChildViewById(rootView, id);
      if (topAdChecker == null) {
        break missingId;
      }

      id = R.id.view_article_line1;
      View articleLine1 = ViewBindings.findChildViewById(rootView, id);
      if (articleLine1 == null) {
        break missingId;
      }

      id = R.id.view_article_line2;
      View articleLine2 = ViewBindings.findChildViewById(rootView, id);
      if (articleLine2 == null) {
        break missingId;
      }

      // The top-level view is cast to RelativeLayout, so a different root type throws
      // ClassCastException.
      return new NativeYandexAdBigCellGroupBinding((RelativeLayout) rootView, root, bottomAdChecker,
          topAdChecker, articleLine1, articleLine2);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
