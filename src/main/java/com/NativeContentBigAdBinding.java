/*
 * Binds a native ad layout's child views for a large content ad. inflate always inflates
 * unattached, adds the root to the parent only when asked, and then hands the root to bind. bind
 * looks up each required child by ID in a fixed order and stops at the first one that is missing.
 * It then casts the root to NativeAdView and builds the binding from the views it found.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeContentBigAdBinding implements ViewBinding {
  /**
   * Holds the inflated root, which is the same object as nativeAdView because bind passes the one
   * cast root for both.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView ageView;

  @NonNull
  public final FrameLayout ageContainer;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final TextView domainView;

  @NonNull
  public final ImageView faviconView;

  @NonNull
  public final MediaView imageView;

  @NonNull
  public final TextView sponsoredView;

  @NonNull
  public final FrameLayout sponsoredContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView warningView;

  /**
   * Same instance as adView; bind casts rootView once for each of the two parameters.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  public NativeContentBigAdBinding(@NonNull NativeAdView rootView, @NonNull TextView ageView,
      @NonNull FrameLayout ageContainer, @NonNull TextView bodyView, @NonNull TextView domainView,
      @NonNull ImageView faviconView, @NonNull MediaView imageView,
      @NonNull TextView sponsoredView, @NonNull FrameLayout sponsoredContainer,
      @NonNull TextView titleView, @NonNull TextView warningView,
      @NonNull NativeAdView nativeAdView) {
    this.adView = rootView;
    this.ageView = ageView;
    this.ageContainer = ageContainer;
    this.bodyView = bodyView;
    this.domainView = domainView;
    this.faviconView = faviconView;
    this.imageView = imageView;
    this.sponsoredView = sponsoredView;
    this.sponsoredContainer = sponsoredContainer;
    this.titleView = titleView;
    this.warningView = warningView;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return adView;
  }

  /**
   * Passes no parent, so the root is inflated without parent layout params and is returned
   * unattached.
   */
  @NonNull
  public static NativeContentBigAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeContentBigAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachment happens below with addView. A caller that passes
    // attachToParent true must also pass a non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.native_yandex_content_big_ad_phone_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeContentBigAdBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so the error path after the block can name exactly
    // which child was missing.
    int id;
    // Each failed lookup breaks out of this labeled block. Control then skips the return and
    // reaches the throw below.
    missingId: {
      id = R.id.content_age;
      TextView ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.content_age_container;
      FrameLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
        break missingId;
      }

      id = R.id.content_body;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.content_domain;
      TextView domainView = ViewBindings.findChildViewById(rootView, id);
      if (domainView == null) {
        break missingId;
      }

      id = R.id.content_favicon;
      ImageView faviconView = ViewBindings.findChildViewById(rootView, id);
      if (faviconView == null) {
        break missingId;
      }

      id = R.id.content_image;
      MediaView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.content_sponsored;
      TextView sponsoredView = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredView == null) {
        break missingId;
      }

      id = R.id.content_sponsored_layout;
      FrameLayout sponsoredContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredContainer == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.content_warning;
      TextView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NativeAdView. A missing child ID, by
      // contrast, produces the NullPointerException below.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      return new NativeContentBigAdBinding((NativeAdView) rootView, ageView, ageContainer, bodyView,
          domainView, faviconView, imageView, sponsoredView, sponsoredContainer, titleView,
          warningView, nativeAdView);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
