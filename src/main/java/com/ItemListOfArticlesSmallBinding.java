/*
 * View binding for the small article list item: it holds the FrameLayout root plus the date,
 * image, title, view-count icon and text, and the layouts around them. inflate creates the layout
 * and passes its root to bind, which finds each child by ID in a fixed order. bind returns a
 * binding only when all eight children are found; otherwise it throws a NullPointerException
 * naming the first ID it could not find.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ru.belrolia.radioSp21.textview.RegularSputnikTextView;
import ru.belrolia.radioSp21.textview.RegularTextView;
import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListOfArticlesSmallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RegularTextView dateView;

  @NonNull
  public final RoundedImageView imageView;

  /**
   * Set from the child with ID small_item_layout, looked up last in bind.
   */
  @NonNull
  public final LinearLayout smallItemLayout;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final RegularSputnikTextView titleView;

  @NonNull
  public final ImageView viewsIcon;

  @NonNull
  public final LinearLayout viewsLayout;

  @NonNull
  public final RegularSputnikTextView viewsView;

  /**
   * Parameter order differs from field declaration order: textLayout comes third and
   * smallItemLayout last, and bind passes arguments in this order.
   */
  public ItemListOfArticlesSmallBinding(@NonNull FrameLayout rootView,
      @NonNull RegularTextView dateView, @NonNull RoundedImageView imageView,
      @NonNull LinearLayout textLayout, @NonNull RegularSputnikTextView titleView,
      @NonNull ImageView viewsIcon, @NonNull LinearLayout viewsLayout,
      @NonNull RegularSputnikTextView viewsView, @NonNull LinearLayout smallItemLayout) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.imageView = imageView;
    this.textLayout = textLayout;
    this.titleView = titleView;
    this.viewsIcon = viewsIcon;
    this.viewsLayout = viewsLayout;
    this.viewsView = viewsView;
    this.smallItemLayout = smallItemLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListOfArticlesSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListOfArticlesSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_list_of_articles_small, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListOfArticlesSmallBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks out to the error path below with id still set to
    // that lookup's ID.
    missingId: {
      // id is assigned before each lookup so the error reports the first missing view, e.g. if the
      // date view exists but the image view does not, the message names the image view's ID.
      id = R.id.item_small_list_of_articles_date_view;
      RegularTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.item_small_list_of_articles_image_view;
      RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_small_list_of_articles_text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.item_small_list_of_articles_title_view;
      RegularSputnikTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.item_small_list_of_articles_views_icon;
      ImageView viewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewsIcon == null) {
        break missingId;
      }

      id = R.id.item_small_list_of_articles_views_layout;
      LinearLayout viewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewsLayout == null) {
        break missingId;
      }

      id = R.id.item_small_list_of_articles_views_view;
      RegularSputnikTextView viewsView = ViewBindings.findChildViewById(rootView, id);
      if (viewsView == null) {
        break missingId;
      }

      // Searched among the root's descendants like the others, so the root FrameLayout itself is
      // not matched here.
      id = R.id.small_item_layout;
      LinearLayout smallItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallItemLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws ClassCastException.
      return new ItemListOfArticlesSmallBinding((FrameLayout) rootView, dateView, imageView,
          textLayout, titleView, viewsIcon, viewsLayout, viewsView, smallItemLayout);
    }
    // Reached only through a break; converts the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
