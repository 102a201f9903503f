/*
 * Gives typed, final references to a LinearLayout root and 33 child views of one inflated layout.
 * These are seven image views, six delimiter views, a scaled image, info and left group layouts, a
 * media icon, six right group frames, created and modified time texts, seven title texts and a
 * shadow image. Both inflate overloads inflate the tree and pass it to bind. bind looks up every
 * child by id in declaration order, then either builds the binding or throws naming the first
 * missing id. Views are looked up only once, so later changes to the tree are not reflected in
 * these fields.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabletMainFirstNewsBinding implements ViewBinding {
  /**
   * Same object that bind received. bind casts it to LinearLayout only after all 33 child lookups
   * succeed, so a wrong root type surfaces as ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Unnumbered member of a group of seven ImageViews. Its id has no numeric suffix, and it is
   * looked up first, before the numbered ones 1 to 6.
   */
  @NonNull
  public final ImageView itemNewsOpenedArticleImageView;

  @NonNull
  public final ImageView itemNewsOpenedArticleImageView1;

  @NonNull
  public final ImageView itemNewsOpenedArticleImageView2;

  @NonNull
  public final ImageView itemNewsOpenedArticleImageView3;

  @NonNull
  public final ImageView itemNewsOpenedArticleImageView4;

  @NonNull
  public final ImageView itemNewsOpenedArticleImageView5;

  @NonNull
  public final ImageView itemNewsOpenedArticleImageView6;

  /**
   * The six delimiters are typed plain View, so bind only checks that a view exists at each id.
   * Any view class there is accepted.
   */
  @NonNull
  public final View itemTabletMainFirstNewsDelimiter1;

  @NonNull
  public final View itemTabletMainFirstNewsDelimiter2;

  @NonNull
  public final View itemTabletMainFirstNewsDelimiter3;

  @NonNull
  public final View itemTabletMainFirstNewsDelimiter4;

  @NonNull
  public final View itemTabletMainFirstNewsDelimiter5;

  @NonNull
  public final View itemTabletMainFirstNewsDelimiter6;

  /**
   * Needs the view at this id to be a ScaledImageView or a subclass. A plain ImageView there would
   * pass the null check and then fail the cast in bind.
   */
  @NonNull
  public final ScaledImageView itemTabletMainFirstNewsImage1;

  /**
   * Typed LinearLayout like the root, but found by id under the root rather than taken from bind's
   * argument.
   */
  @NonNull
  public final LinearLayout itemTabletMainFirstNewsInfoLayout;

  /**
   * The only unnumbered FrameLayout field. bind finds it just before the media icon and the six
   * numbered frames.
   */
  @NonNull
  public final FrameLayout itemTabletMainFirstNewsLeftGroupView;

  @NonNull
  public final ImageView itemTabletMainFirstNewsMediaArticleIcon;

  /**
   * First of six FrameLayouts numbered 1 to 6. bind looks them up in numeric order, right after
   * the left group view and the media icon.
   */
  @NonNull
  public final FrameLayout itemTabletMainFirstNewsRightGroupView1;

  @NonNull
  public final FrameLayout itemTabletMainFirstNewsRightGroupView2;

  @NonNull
  public final FrameLayout itemTabletMainFirstNewsRightGroupView3;

  @NonNull
  public final FrameLayout itemTabletMainFirstNewsRightGroupView4;

  @NonNull
  public final FrameLayout itemTabletMainFirstNewsRightGroupView5;

  @NonNull
  public final FrameLayout itemTabletMainFirstNewsRightGroupView6;

  /**
   * The created and modified time texts have separate ids, and each is required. A layout carrying
   * only one of them fails bind.
   */
  @NonNull
  public final TextView itemTabletMainFirstNewsTimeCreatedTextView;

  @NonNull
  public final TextView itemTabletMainFirstNewsTimeModifiedTextView;

  /**
   * Unnumbered title text, distinct from the six numbered ones after it. All seven share the
   * TextView type, so the compiler cannot catch them being passed to the constructor in the wrong
   * order.
   */
  @NonNull
  public final TextView itemTabletMainFirstNewsTitleTextView;

  @NonNull
  public final TextView itemTabletMainFirstNewsTitleTextView1;

  @NonNull
  public final TextView itemTabletMainFirstNewsTitleTextView2;

  @NonNull
  public final TextView itemTabletMainFirstNewsTitleTextView3;

  @NonNull
  public final TextView itemTabletMainFirstNewsTitleTextView4;

  @NonNull
  public final TextView itemTabletMainFirstNewsTitleTextView5;

  @NonNull
  public final TextView itemTabletMainFirstNewsTitleTextView6;

  /**
   * Last field and last lookup in bind. If it alone is missing, all 32 earlier lookups run before
   * the error names its id.
   */
  @NonNull
  public final ImageView itemTabletPhotoShadow;

  public TabletMainFirstNewsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemNewsOpenedArticleImageView,
      @NonNull ImageView itemNewsOpenedArticleImageView1,
      @NonNull ImageView itemNewsOpenedArticleImageView2,
      @NonNull ImageView itemNewsOpenedArticleImageView3,
      @NonNull ImageView itemNewsOpenedArticleImageView4,
      @NonNull ImageView itemNewsOpenedArticleImageView5,
      @NonNull ImageView itemNewsOpenedArticleImageView6, @NonNull View itemTabletMainFirstNewsDelimiter1,
      @NonNull View itemTabletMainFirstNewsDelimiter2, @NonNull View itemTabletMainFirstNewsDelimiter3,
      @NonNull View itemTabletMainFirstNewsDelimiter4, @NonNull View itemTabletMainFirstNewsDelimiter5,
      @NonNull View itemTabletMainFirstNewsDelimiter6, @NonNull ScaledImageView itemTabletMainFirstNewsImage1,
      @NonNull LinearLayout itemTabletMainFirstNewsInfoLayout,
      @NonNull FrameLayout itemTabletMainFirstNewsLeftGroupView,
      @NonNull ImageView itemTabletMainFirstNewsMediaArticleIcon,
      @NonNull FrameLayout itemTabletMainFirstNewsRightGroupView1,
      @NonNull FrameLayout itemTabletMainFirstNewsRightGroupView2,
      @NonNull FrameLayout itemTabletMainFirstNewsRightGroupView3,
      @NonNull FrameLayout itemTabletMainFirstNewsRightGroupView4,
      @NonNull FrameLayout itemTabletMainFirstNewsRightGroupView5,
      @NonNull FrameLayout itemTabletMainFirstNewsRightGroupView6,
      @NonNull TextView itemTabletMainFirstNewsTimeCreatedTextView,
      @NonNull TextView itemTabletMainFirstNewsTimeModifiedTextView,
      @NonNull TextView itemTabletMainFirstNewsTitleTextView,
      @NonNull TextView itemTabletMainFirstNewsTitleTextView1,
      @NonNull TextView itemTabletMainFirstNewsTitleTextView2,
      @NonNull TextView itemTabletMainFirstNewsTitleTextView3,
      @NonNull TextView itemTabletMainFirstNewsTitleTextView4,
      @NonNull TextView itemTabletMainFirstNewsTitleTextView5,
      @NonNull TextView itemTabletMainFirstNewsTitleTextView6,
      @NonNull ImageView itemTabletPhotoShadow) {
    this.rootView = rootView;
    this.itemNewsOpenedArticleImageView = itemNewsOpenedArticleImageView;
    this.itemNewsOpenedArticleImageView1 = itemNewsOpenedArticleImageView1;
    this.itemNewsOpenedArticleImageView2 = itemNewsOpenedArticleImageView2;
    this.itemNewsOpenedArticleImageView3 = itemNewsOpenedArticleImageView3;
    this.itemNewsOpenedArticleImageView4 = itemNewsOpenedArticleImageView4;
    this.itemNewsOpenedArticleImageView5 = itemNewsOpenedArticleImageView5;
    this.itemNewsOpenedArticleImageView6 = itemNewsOpenedArticleImageView6;
    this.itemTabletMainFirstNewsDelimiter1 = itemTabletMainFirstNewsDelimiter1;
    this.itemTabletMainFirstNewsDelimiter2 = itemTabletMainFirstNewsDelimiter2;
    this.itemTabletMainFirstNewsDelimiter3 = itemTabletMainFirstNewsDelimiter3;
    this.itemTabletMainFirstNewsDelimiter4 = itemTabletMainFirstNewsDelimiter4;
    this.itemTabletMainFirstNewsDelimiter5 = itemTabletMainFirstNewsDelimiter5;
    this.itemTabletMainFirstNewsDelimiter6 = itemTabletMainFirstNewsDelimiter6;
    this.itemTabletMainFirstNewsImage1 = itemTabletMainFirstNewsImage1;
    this.itemTabletMainFirstNewsInfoLayout = itemTabletMainFirstNewsInfoLayout;
    this.itemTabletMainFirstNewsLeftGroupView = itemTabletMainFirstNewsLeftGroupView;
    this.itemTabletMainFirstNewsMediaArticleIcon = itemTabletMainFirstNewsMediaArticleIcon;
    this.itemTabletMainFirstNewsRightGroupView1 = itemTabletMainFirstNewsRightGroupView1;
    this.itemTabletMainFirstNewsRightGroupView2 = itemTabletMainFirstNewsRightGroupView2;
    this.itemTabletMainFirstNewsRightGroupView3 = itemTabletMainFirstNewsRightGroupView3;
    this.itemTabletMainFirstNewsRightGroupView4 = itemTabletMainFirstNewsRightGroupView4;
    this.itemTabletMainFirstNewsRightGroupView5 = itemTabletMainFirstNewsRightGroupView5;
    this.itemTabletMainFirstNewsRightGroupView6 = itemTabletMainFirstNewsRightGroupView6;
    this.itemTabletMainFirstNewsTimeCreatedTextView = itemTabletMainFirstNewsTimeCreatedTextView;
    this.itemTabletMainFirstNewsTimeModifiedTextView = itemTabletMainFirstNewsTimeModifiedTextView;
    this.itemTabletMainFirstNewsTitleTextView = itemTabletMainFirstNewsTitleTextView;
    this.itemTabletMainFirstNewsTitleTextView1 = itemTabletMainFirstNewsTitleTextView1;
    this.itemTabletMainFirstNewsTitleTextView2 = itemTabletMainFirstNewsTitleTextView2;
    this.itemTabletMainFirstNewsTitleTextView3 = itemTabletMainFirstNewsTitleTextView3;
    this.itemTabletMainFirstNewsTitleTextView4 = itemTabletMainFirstNewsTitleTextView4;
    this.itemTabletMainFirstNewsTitleTextView5 = itemTabletMainFirstNewsTitleTextView5;
    this.itemTabletMainFirstNewsTitleTextView6 = itemTabletMainFirstNewsTitleTextView6;
    this.itemTabletPhotoShadow = itemTabletPhotoShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout, so callers can use the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static TabletMainFirstNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and its layout_
    // attributes are ignored. The result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabletMainFirstNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that attaching happens below with addView. A non-null
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_tablet_main_first_news_adapter, parent, false);
    if (attachToParent) {
      // Precondition: a true attachToParent needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching. If a view is missing, the root has already been added to parent
    // by the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static TabletMainFirstNewsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Each step stores the id before searching, so breaking out leaves id set to the first missing
    // view. For example, if only delimiter3 is absent, the seven image views and delimiters 1 and
    // 2 are found. id then becomes R.id.item_tablet_main_first_news_delimiter3, and nothing after
    // it is searched.
    missingId: {
      id = R.id.item_news_opened_article_image_view;
      // findChildViewById is generic, so the result is cast to the local's type on assignment. A
      // view of another class at this id throws ClassCastException here instead of being treated
      // as missing.
      ImageView itemNewsOpenedArticleImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsOpenedArticleImageView == null) {
        break missingId;
      }

      // The numbered image views follow the unnumbered one in order 1 to 6. Removing or renaming
      // any one of these ids in the layout makes bind stop at that step.
      id = R.id.item_news_opened_article_image_view1;
      ImageView itemNewsOpenedArticleImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsOpenedArticleImageView1 == null) {
        break missingId;
      }

      id = R.id.item_news_opened_article_image_view2;
      ImageView itemNewsOpenedArticleImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsOpenedArticleImageView2 == null) {
        break missingId;
      }

      id = R.id.item_news_opened_article_image_view3;
      ImageView itemNewsOpenedArticleImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsOpenedArticleImageView3 == null) {
        break missingId;
      }

      id = R.id.item_news_opened_article_image_view4;
      ImageView itemNewsOpenedArticleImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsOpenedArticleImageView4 == null) {
        break missingId;
      }

      id = R.id.item_news_opened_article_image_view5;
      ImageView itemNewsOpenedArticleImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsOpenedArticleImageView5 == null) {
        break missingId;
      }

      id = R.id.item_news_opened_article_image_view6;
      ImageView itemNewsOpenedArticleImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsOpenedArticleImageView6 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_delimiter1;
      View itemTabletMainFirstNewsDelimiter1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsDelimiter1 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_delimiter2;
      View itemTabletMainFirstNewsDelimiter2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsDelimiter2 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_delimiter3;
      View itemTabletMainFirstNewsDelimiter3 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsDelimiter3 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_delimiter4;
      View itemTabletMainFirstNewsDelimiter4 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsDelimiter4 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_delimiter5;
      View itemTabletMainFirstNewsDelimiter5 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsDelimiter5 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_delimiter6;
      View itemTabletMainFirstNewsDelimiter6 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsDelimiter6 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_image1;
      ScaledImageView itemTabletMainFirstNewsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsImage1 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_info_layout;
      LinearLayout itemTabletMainFirstNewsInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsInfoLayout == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_left_group_view;
      FrameLayout itemTabletMainFirstNewsLeftGroupView = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsLeftGroupView == null) {
        break missingId;
      }

      // The media icon is required like every other child, so a layout variant that omits it
      // cannot be bound by this class.
      id = R.id.item_tablet_main_first_news_media_article_icon;
      ImageView itemTabletMainFirstNewsMediaArticleIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsMediaArticleIcon == null) {
        break missingId;
      }

      // The right group frames are searched after the left one and the icon. If right group view 4
      // is reported missing, views 1 to 3 were found.
      id = R.id.item_tablet_main_first_news_right_group_view1;
      FrameLayout itemTabletMainFirstNewsRightGroupView1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsRightGroupView1 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_right_group_view2;
      FrameLayout itemTabletMainFirstNewsRightGroupView2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsRightGroupView2 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_right_group_view3;
      FrameLayout itemTabletMainFirstNewsRightGroupView3 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsRightGroupView3 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_right_group_view4;
      FrameLayout itemTabletMainFirstNewsRightGroupView4 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsRightGroupView4 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_right_group_view5;
      FrameLayout itemTabletMainFirstNewsRightGroupView5 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsRightGroupView5 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_right_group_view6;
      FrameLayout itemTabletMainFirstNewsRightGroupView6 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsRightGroupView6 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_time_created_text_view;
      TextView itemTabletMainFirstNewsTimeCreatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsTimeCreatedTextView == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_time_modified_text_view;
      TextView itemTabletMainFirstNewsTimeModifiedTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsTimeModifiedTextView == null) {
        break missingId;
      }

      // Title texts start with the unnumbered one, then run 1 to 6. At this point 25 lookups have
      // already succeeded.
      id = R.id.item_tablet_main_first_news_title_text_view;
      TextView itemTabletMainFirstNewsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsTitleTextView == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_title_text_view1;
      TextView itemTabletMainFirstNewsTitleTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsTitleTextView1 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_title_text_view2;
      TextView itemTabletMainFirstNewsTitleTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsTitleTextView2 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_title_text_view3;
      TextView itemTabletMainFirstNewsTitleTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsTitleTextView3 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_title_text_view4;
      TextView itemTabletMainFirstNewsTitleTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsTitleTextView4 == null) {
        break missingId;
      }

      id = R.id.item_tablet_main_first_news_title_text_view5;
      TextView itemTabletMainFirstNewsTitleTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsTitleTextView5 == null) {
        break missingId;
      }

      // Last of the numbered titles; only the photo shadow is searched after it.
      id = R.id.item_tablet_main_first_news_title_text_view6;
      TextView itemTabletMainFirstNewsTitleTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletMainFirstNewsTitleTextView6 == null) {
        break missingId;
      }

      id = R.id.item_tablet_photo_shadow;
      ImageView itemTabletPhotoShadow = ViewBindings.findChildViewById(rootView, id);
      if (itemTabletPhotoShadow == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Because many of them share a
      // type, this order is what ties each view to its field.
      return new TabletMainFirstNewsBinding((LinearLayout) rootView,
          itemNewsOpenedArticleImageView, itemNewsOpenedArticleImageView1,
          itemNewsOpenedArticleImageView2, itemNewsOpenedArticleImageView3,
          itemNewsOpenedArticleImageView4, itemNewsOpenedArticleImageView5,
          itemNewsOpenedArticleImageView6, itemTabletMainFirstNewsDelimiter1,
          itemTabletMainFirstNewsDelimiter2, itemTabletMainFirstNewsDelimiter3,
          itemTabletMainFirstNewsDelimiter4, itemTabletMainFirstNewsDelimiter5,
          itemTabletMainFirstNewsDelimiter6, itemTabletMainFirstNewsImage1,
          itemTabletMainFirstNewsInfoLayout, itemTabletMainFirstNewsLeftGroupView,
          itemTabletMainFirstNewsMediaArticleIcon, itemTabletMainFirstNewsRightGroupView1,
          itemTabletMainFirstNewsRightGroupView2, itemTabletMainFirstNewsRightGroupView3,
          itemTabletMainFirstNewsRightGroupView4, itemTabletMainFirstNewsRightGroupView5,
          itemTabletMainFirstNewsRightGroupView6, itemTabletMainFirstNewsTimeCreatedTextView,
          itemTabletMainFirstNewsTimeModifiedTextView, itemTabletMainFirstNewsTitleTextView,
          itemTabletMainFirstNewsTitleTextView1, itemTabletMainFirstNewsTitleTextView2,
          itemTabletMainFirstNewsTitleTextView3, itemTabletMainFirstNewsTitleTextView4,
          itemTabletMainFirstNewsTitleTextView5, itemTabletMainFirstNewsTitleTextView6,
          itemTabletPhotoShadow);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that catch that type also
    // catch a layout lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
