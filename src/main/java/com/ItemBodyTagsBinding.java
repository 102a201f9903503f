/*
 * Binds the item_body_tags layout, a LinearLayout root that holds a TagsView and a tutor group
 * with a close button and a title. inflate builds the view tree and hands it to bind. bind looks
 * up each child by ID and fails on the first one that is absent, so every field is non-null once a
 * binding exists.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.belrolia.radioSp21.textview.SemiBoldTextView;
import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.TagsView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBodyTagsBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TagsView tagsView;

  @NonNull
  public final ReaderImageView closeButtonView;

  @NonNull
  public final LinearLayout tagGroup;

  @NonNull
  public final SemiBoldTextView titleTextView;

  public ItemBodyTagsBinding(@NonNull LinearLayout rootView, @NonNull TagsView tagsView,
      @NonNull ReaderImageView closeButtonView, @NonNull LinearLayout tagGroup,
      @NonNull SemiBoldTextView titleTextView) {
    this.rootView = rootView;
    this.tagsView = tagsView;
    this.closeButtonView = closeButtonView;
    this.tagGroup = tagGroup;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBodyTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBodyTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true. The parent still
    // supplies layout params, and adding the root is done by the explicit step below.
    View root = inflater.inflate(R.layout.item_body_tags, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBodyTagsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each failed lookup breaks out of this block and skips the return. For example, if the tag
    // group is absent, the tags view and close button were found, id is R.id.tag_tutor_group, and
    // the exception below names that resource.
    missingId: {
      id = ru.belrolia.reader.R.id.item_body_tags_view;
      TagsView tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      id = R.id.tag_tutor_close_button_view;
      ReaderImageView closeButtonView = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonView == null) {
        break missingId;
      }

      id = R.id.tag_tutor_group;
      LinearLayout tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.tag_tutor_title_text_view;
      SemiBoldTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casts the root, so binding a root that is not a LinearLayout throws ClassCastException.
      return new ItemBodyTagsBinding((LinearLayout) rootView, tagsView, closeButtonView, tagGroup,
          titleTextView);
    }
    // Only reached after a break. The resource name makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
