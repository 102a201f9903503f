/*
 * Binds the children of the incision card layout to typed fields so callers reach them without
 * repeated lookups. Either call inflate, which creates the layout and hands it to bind, or pass an
 * already inflated view straight to bind. bind looks up each required child by id and builds the
 * binding from them, casting the root itself to CardView. A missing child stops construction with
 * an exception that names the absent id.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ru.belrolia.reader.R;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncisionCardBinding implements ViewBinding {
  @NotNull
  public final CardView cardView;

  /**
   * Returned by getRoot; when built through bind this is the same object as cardView.
   */
  @NotNull
  public final CardView root;

  @NotNull
  public final ImageView imageViewShadow;

  @NotNull
  public final TextView incisionDescrText;

  @NotNull
  public final RelativeLayout incisionImageContainer;

  @NotNull
  public final ImageView incisionImage;

  @NotNull
  public final TextView incisionImgTitleText;

  @NotNull
  public final TextView incisionTitleText;

  @NotNull
  public final LinearLayout incisionViewBackground;

  @NotNull
  public final TextView incisionReadAlsoText;

  @NotNull
  public final View incisionTopSpace;

  public IncisionCardBinding(@NotNull CardView root, @NotNull ImageView imageViewShadow,
      @NotNull CardView cardView, @NotNull TextView incisionDescrText,
      @NotNull RelativeLayout incisionImageContainer, @NotNull ImageView incisionImage,
      @NotNull TextView incisionImgTitleText, @NotNull TextView incisionTitleText,
      @NotNull LinearLayout incisionViewBackground, @NotNull TextView incisionReadAlsoText,
      @NotNull View incisionTopSpace) {
    this.root = root;
    this.cardView = cardView;
    this.imageViewShadow = imageViewShadow;
    this.incisionDescrText = incisionDescrText;
    this.incisionImageContainer = incisionImageContainer;
    this.incisionImage = incisionImage;
    this.incisionImgTitleText = incisionImgTitleText;
    this.incisionTitleText = incisionTitleText;
    this.incisionViewBackground = incisionViewBackground;
    this.incisionReadAlsoText = incisionReadAlsoText;
    this.incisionTopSpace = incisionTopSpace;
  }

  @Override
  @NotNull
  public CardView getRoot() {
    return root;
  }

  @NotNull
  public static IncisionCardBinding inflate(@NotNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static IncisionCardBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the layout can still take layout params from parent
    // while adding stays under this method's control; attachToParent true needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.item_body_incision_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static IncisionCardBinding bind(@NotNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // at the first missing child; later lookups are skipped, and this order decides which id is
    // reported when several are absent.
    missingId: {
      id = R.id.imageViewShadow;
      ImageView imageViewShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewShadow == null) {
        break missingId;
      }

      // The card is the root view itself, so no lookup is made; the cast fails with
      // ClassCastException if the layout root is not a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.incision_descr_text_view;
      TextView incisionDescrText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (incisionDescrText == null) {
        break missingId;
      }

      id = R.id.incision_image_container;
      RelativeLayout incisionImageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (incisionImageContainer == null) {
        break missingId;
      }

      id = R.id.incision_image_view;
      ImageView incisionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (incisionImage == null) {
        break missingId;
      }

      id = R.id.incision_img_title_text_view;
      TextView incisionImgTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (incisionImgTitleText == null) {
        break missingId;
      }

      id = R.id.incision_title_text_view;
      TextView incisionTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (incisionTitleText == null) {
        break missingId;
      }

      id = R.id.incision_view_background_layout;
      LinearLayout incisionViewBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (incisionViewBackground == null) {
        break missingId;
      }

      id = R.id.incision_view_read_also_text_view;
      TextView incisionReadAlsoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (incisionReadAlsoText == null) {
        break missingId;
      }

      id = R.id.incision_view_top_space_text_view;
      // Kept as a plain View, so any view type with this id is accepted.
      View incisionTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (incisionTopSpace == null) {
        break missingId;
      }

      // cardView fills both the root and the cardView parameters.
      return new IncisionCardBinding(cardView, imageViewShadow, cardView,
          incisionDescrText, incisionImageContainer, incisionImage, incisionImgTitleText,
          incisionTitleText, incisionViewBackground, incisionReadAlsoText, incisionTopSpace);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
