/*
 * Binds the splash layout to typed fields: a relative root with two images, a progress view inside
 * its own relative container, a text label and a retry view. inflate builds the tree and passes it
 * to bind. bind checks the root type, then looks up six children in a fixed order and throws with
 * the resource name of the first one that is absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.TryToReloadView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and non-null once built through bind; root and relativeLayout hold the same
 * view.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final View progress;

  @NonNull
  public final RelativeLayout progressRoot;

  @NonNull
  public final TextView symbolText;

  @NonNull
  public final TryToReloadView splashTryRepeat;

  public ActivitySplashBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView image,
      @NonNull ImageView logoImage, @NonNull View progress, @NonNull RelativeLayout progressRoot,
      @NonNull TextView symbolText, @NonNull TryToReloadView splashTryRepeat) {
    this.root = root;
    this.relativeLayout = relativeLayout;
    this.image = image;
    this.logoImage = logoImage;
    this.progress = progress;
    this.progressRoot = progressRoot;
    this.symbolText = symbolText;
    this.splashTryRepeat = splashTryRepeat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with a ClassCastException, before any child
      // lookup.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.image_activity_splash;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_logo_activity_splash;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.progress_activity_splash;
      // No cast here, so a view of any type under this id is accepted.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_root_layout;
      RelativeLayout progressRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressRoot == null) {
        break missingId;
      }

      id = R.id.tag_text_view_symbol;
      TextView symbolText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (symbolText == null) {
        break missingId;
      }

      id = R.id.splash_try_repeat;
      // Each cast throws a ClassCastException if the id exists on a view of another type; only
      // absence is turned into the named error.
      TryToReloadView splashTryRepeat = (TryToReloadView) ViewBindings.findChildViewById(rootView, id);
      if (splashTryRepeat == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, relativeLayout, image, logoImage,
          progress, progressRoot, symbolText, splashTryRepeat);
    }
    // id holds the id that broke out: if both images exist but the progress view does not, the
    // message names progress_activity_splash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
