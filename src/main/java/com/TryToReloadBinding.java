/*
 * Binds the five views of the reload layout under a given root and keeps them as final fields.
 * inflate first merges the layout's views into the parent and then binds that same parent, so the
 * parent is the view getRoot returns. bind looks the views up one at a time in a fixed order. The
 * first one it cannot find ends the search with a NullPointerException naming that view's
 * resource, so bind never returns a partly filled binding.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the try_to_reload layout, a merge layout: its views are inflated into the
 * parent given (TryToReloadView), which is then the root.
 */
public final class TryToReloadBinding implements ViewBinding {
  /**
   * Kept private, unlike the view fields. After inflate it is the parent itself, because a merge
   * layout has no root view of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout centerContainerView;

  @NonNull
  public final ReaderImageView tryReloadImageView;

  @NonNull
  public final TextView tryReloadHeader;

  @NonNull
  public final TextView tryReloadDescr;

  @NonNull
  public final TextView tryReloadBtn;

  public TryToReloadBinding(@NonNull View rootView, @NonNull LinearLayout centerContainerView,
      @NonNull ReaderImageView tryReloadImageView, @NonNull TextView tryReloadHeader,
      @NonNull TextView tryReloadDescr, @NonNull TextView tryReloadBtn) {
    this.rootView = rootView;
    this.centerContainerView = centerContainerView;
    this.tryReloadImageView = tryReloadImageView;
    this.tryReloadHeader = tryReloadHeader;
    this.tryReloadDescr = tryReloadDescr;
    this.tryReloadBtn = tryReloadBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TryToReloadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into its parent.
    inflater.inflate(R.layout.try_to_reload, parent);
    // bind searches the parent, which now holds the merged views. With a non-null parent and
    // attaching on, inflate returns that parent, so its result is not needed.
    return bind(parent);
  }

  @NonNull
  public static TryToReloadBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with id naming the missing view.
    int id;
    // The views are looked up in field order. When several are missing, only the first one in this
    // order is reported.
    missingId: {
      id = R.id.try_reload_center_container_view;
      LinearLayout centerContainerView = ViewBindings.findChildViewById(rootView, id);
      if (centerContainerView == null) {
        break missingId;
      }

      id = R.id.try_reload_image_view;
      ReaderImageView tryReloadImageView = ViewBindings.findChildViewById(rootView, id);
      if (tryReloadImageView == null) {
        break missingId;
      }

      id = R.id.try_reload_header;
      TextView tryReloadHeader = ViewBindings.findChildViewById(rootView, id);
      if (tryReloadHeader == null) {
        break missingId;
      }

      id = R.id.try_reload_descr;
      TextView tryReloadDescr = ViewBindings.findChildViewById(rootView, id);
      if (tryReloadDescr == null) {
        break missingId;
      }

      id = R.id.try_reload_btn;
      TextView tryReloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryReloadBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The view passed in becomes the binding's
      // root unchanged.
      return new TryToReloadBinding(rootView, centerContainerView, tryReloadImageView,
          tryReloadHeader, tryReloadDescr, tryReloadBtn);
    }
    // getResourceName gives the id in package:type/entry form, so a missing button reads as ending
    // in id/try_reload_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
