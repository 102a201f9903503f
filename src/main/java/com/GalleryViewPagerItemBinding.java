/*
 * Binds the gallery pager item layout: a RelativeLayout root holding an ImageView and a
 * ProgressView. inflate creates the layout and passes its root to bind. bind finds both children
 * by ID and throws if either is absent, so a returned binding always has all three views.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.ProgressView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalleryViewPagerItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView mainImageView;

  @NonNull
  public final ProgressView progressView;

  public GalleryViewPagerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mainImageView, @NonNull ProgressView progressView) {
    this.rootView = rootView;
    this.mainImageView = mainImageView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryViewPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryViewPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item root itself rather than the parent, which bind
    // needs. Attaching is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gallery_view_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryViewPagerItemBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported when it is missing
    int id;
    // Each lookup sets id before searching, so a break leaves the missing view's id for the
    // message below the block.
    missingId: {
      id = R.id.main_imageView;
      ImageView mainImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainImageView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressView progressView = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new GalleryViewPagerItemBinding((RelativeLayout) rootView, mainImageView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
