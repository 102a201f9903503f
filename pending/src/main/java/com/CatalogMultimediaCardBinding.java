package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import ru.belrolia.reader5.ui.view.ParallelogramImageView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CatalogMultimediaCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ParallelogramImageView image;

  @NonNull
  public final ImageView bigTypeIconView;

  @NonNull
  public final TextView nameTextView;

  private CatalogMultimediaCardBinding(@NonNull View rootView, @NonNull ParallelogramImageView image, @NonNull ImageView bigTypeIconView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.image = image;
    this.bigTypeIconView = bigTypeIconView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views go straight into the parent, which is also the root.
   */
  @NonNull
  public static CatalogMultimediaCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.item_catalog_multimedia_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CatalogMultimediaCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ParallelogramImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.big_type_icon_view;
      ImageView bigTypeIconView = ViewBindings.findChildViewById(rootView, id);
      if (bigTypeIconView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      return new CatalogMultimediaCardBinding(rootView, image, bigTypeIconView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
