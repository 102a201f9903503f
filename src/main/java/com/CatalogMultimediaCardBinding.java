package com;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.ParallelogramImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for item_catalog_multimedia_card_view, bound on the card view the layout was
 * inflated into. It holds the image, the big type icon and the name.
 */
public final class CatalogMultimediaCardBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ParallelogramImageView image;

  @NonNull
  public final ImageView bigTypeIconView;

  @NonNull
  public final TextView nameTextView;

  public CatalogMultimediaCardBinding(@NonNull View root, @NonNull ParallelogramImageView image,
      @NonNull ImageView bigTypeIconView, @NonNull TextView nameTextView) {
    this.root = root;
    this.image = image;
    this.bigTypeIconView = bigTypeIconView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CatalogMultimediaCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.image;
      ParallelogramImageView image = (ParallelogramImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.big_type_icon_view;
      ImageView bigTypeIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bigTypeIconView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      return new CatalogMultimediaCardBinding(rootView, image, bigTypeIconView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
