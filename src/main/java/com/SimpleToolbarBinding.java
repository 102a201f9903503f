/*
 * View binding for the simple toolbar layout, whose root is itself the Toolbar. bind finds the
 * header layout, the image and the title by id, and the one root object fills rootView, toolbar
 * and toolbarSimple. A missing child view makes bind throw a NullPointerException naming the first
 * id that was not found.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import ru.belrolia.radioSp21.textview.BoldSputnikTextView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BoldSputnikTextView title;

  /** The root Toolbar under the name callers use for it (the layout's toolbar_simple). */
  @NonNull
  public final Toolbar toolbarSimple;

  public SimpleToolbarBinding(@NonNull Toolbar rootView, @NonNull LinearLayout headerLayout,
      @NonNull ImageView image, @NonNull Toolbar toolbar, @NonNull BoldSputnikTextView title) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.image = image;
    this.toolbar = toolbar;
    this.title = title;
    // bind also passes the root as toolbar, so rootView, toolbar and toolbarSimple all refer to
    // one view.
    this.toolbarSimple = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the toolbar root rather than the parent.
    // Attaching happens by hand below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.sp21_toolbar_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleToolbarBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the throw below reports the view that was missing.
    int id;
    missingId: {
      id = R.id.toolbar_header_layout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The toolbar needs no lookup because the root is the Toolbar. The cast alone supplies it
      // and throws ClassCastException for any other root type.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_title;
      BoldSputnikTextView title = (BoldSputnikTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SimpleToolbarBinding((Toolbar) rootView, headerLayout, image, toolbar, title);
    }
    // Reached only through a break, when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
