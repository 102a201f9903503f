/*
 * Binds the item_font layout's views to fields and hooks a FontChangeListener to its slider.
 * inflate builds the view tree, adds it to the parent if asked, then hands it to bind, which finds
 * the slider and the sample text by id. setFontChangeListener moves the slider to the listener's
 * stored value before it adds the listener.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for item_font: the font size slider with its sample text. The listener variable is handed to the slider.
 */
public final class ItemFontBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Slider fontSlider;

  @NonNull
  public final TextView sampleText;

  @Nullable
  private FontChangeListener fontChangeListener;

  public ItemFontBinding(@NonNull LinearLayout root, @NonNull Slider fontSlider, @NonNull TextView sampleText) {
    this.root = root;
    this.fontSlider = fontSlider;
    this.sampleText = sampleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the view happens just below, so a null
    // parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.fontSlider;
      Slider fontSlider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (fontSlider == null) {
        break missingId;
      }

      id = R.id.sampleText;
      TextView sampleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sampleText == null) {
        break missingId;
      }

      // The layout's root view must be a LinearLayout, or this cast throws.
      return new ItemFontBinding((LinearLayout) rootView, fontSlider, sampleText);
    }
    // Reached only through a break, so id holds the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Nullable
  public FontChangeListener getFontChangeListener() {
    return fontChangeListener;
  }

  /**
   * Replaces the slider's listener: the previous one, if any, is removed first.
   */
  public void setFontChangeListener(@Nullable FontChangeListener fontChangeListener) {
    if (this.fontChangeListener != null) {
      // Without this removal the old listener would keep storing values from this slider.
      fontSlider.removeOnChangeListener(this.fontChangeListener);
    }
    this.fontChangeListener = fontChangeListener;
    if (fontChangeListener != null) {
      // The value is set while no listener is attached, so no listener hears it and nothing is
      // written back to the preferences.
      fontSlider.setValue(fontChangeListener.getStoredValue());
      fontSlider.addOnChangeListener(fontChangeListener);
    }
  }
}
