/*
 * Binds the item_news_search_adapter layout: inflate creates the views and hands the root to bind.
 * bind resolves six required children by id and packs them with the FrameLayout root into a holder
 * of final public fields. A layout lacking any child, or with a root of another type, throws
 * during binding, so a holder returned here always has every view set.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNewsSearchAdapterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout itemNewsBottomTextGroupView;

  @NonNull
  public final TextView itemNewsSearchAnnounceTextView;

  @NonNull
  public final TextView itemNewsSearchDateTimeTextView;

  @NonNull
  public final View itemNewsSearchDelimiter;

  @NonNull
  public final LinearLayout itemNewsSearchInfoLayout;

  @NonNull
  public final TextView itemNewsSearchTitleTextView;

  public ItemNewsSearchAdapterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout itemNewsBottomTextGroupView,
      @NonNull TextView itemNewsSearchAnnounceTextView,
      @NonNull TextView itemNewsSearchDateTimeTextView, @NonNull View itemNewsSearchDelimiter,
      @NonNull LinearLayout itemNewsSearchInfoLayout,
      @NonNull TextView itemNewsSearchTitleTextView) {
    this.rootView = rootView;
    this.itemNewsBottomTextGroupView = itemNewsBottomTextGroupView;
    this.itemNewsSearchAnnounceTextView = itemNewsSearchAnnounceTextView;
    this.itemNewsSearchDateTimeTextView = itemNewsSearchDateTimeTextView;
    this.itemNewsSearchDelimiter = itemNewsSearchDelimiter;
    this.itemNewsSearchInfoLayout = itemNewsSearchInfoLayout;
    this.itemNewsSearchTitleTextView = itemNewsSearchTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsSearchAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are not applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsSearchAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards only when asked, so bind receives the
    // inflated root in both cases. A true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_news_search_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsSearchAdapterBinding bind(@NonNull View rootView) {
    // On a missing child view the block is left with its id still in "id".
    int id;
    // Ids are assigned before each lookup, and a failed lookup jumps past the return, leaving the
    // first missing id for the error message.
    missingId: {
      id = R.id.item_news_bottom_text_group_view;
      LinearLayout itemNewsBottomTextGroupView = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsBottomTextGroupView == null) {
        break missingId;
      }

      id = R.id.item_news_search_announce_text_view;
      TextView itemNewsSearchAnnounceTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsSearchAnnounceTextView == null) {
        break missingId;
      }

      id = R.id.item_news_search_date_time_text_view;
      TextView itemNewsSearchDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsSearchDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.item_news_search_delimiter;
      // Typed as plain View, so whatever view class the layout uses for the delimiter is accepted.
      View itemNewsSearchDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsSearchDelimiter == null) {
        break missingId;
      }

      id = R.id.item_news_search_info_layout;
      LinearLayout itemNewsSearchInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsSearchInfoLayout == null) {
        break missingId;
      }

      id = R.id.item_news_search_title_text_view;
      TextView itemNewsSearchTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsSearchTitleTextView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException unless the layout's root is a FrameLayout.
      return new ItemNewsSearchAdapterBinding((FrameLayout) rootView, itemNewsBottomTextGroupView,
          itemNewsSearchAnnounceTextView, itemNewsSearchDateTimeTextView, itemNewsSearchDelimiter,
          itemNewsSearchInfoLayout, itemNewsSearchTitleTextView);
    }
    // The full resource name of the missing id is put into the exception message so the absent
    // view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
