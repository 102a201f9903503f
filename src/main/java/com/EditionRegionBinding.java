/*
 * Binds the edition_region header layout to its LinearLayout root and its two TextViews. inflate
 * creates the header and hands it to bind. bind finds regionName and then regionLang, and throws
 * with the name of the first absent id, so a binding never holds a null field.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for edition_region: a region header of the edition list (its name and its second name).
 */
public final class EditionRegionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView regionName;

  @NonNull
  public final TextView regionLang;

  public EditionRegionBinding(@NonNull LinearLayout root, @NonNull TextView regionName, @NonNull TextView regionLang) {
    this.root = root;
    this.regionName = regionName;
    this.regionLang = regionLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditionRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // The header is inflated detached and with no parent, so its root's layout params come from no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditionRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params and addView attaches the header, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.edition_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditionRegionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.regionName;
      TextView regionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      id = R.id.regionLang;
      TextView regionLang = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionLang == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws at this line.
      return new EditionRegionBinding((LinearLayout) rootView, regionName, regionLang);
    }
    // When regionName is absent, the lookups stop there and regionLang is never searched, so id
    // names the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
