/*
 * Binds a layout whose root is a single ReaderImageView and needs no child lookups. inflate
 * creates the layout, adds it to parent only when asked, then passes it to bind; getRoot returns
 * that same view.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SettingsArrowBinding implements ViewBinding {
  @NotNull
  public final ReaderImageView rootView;

  public SettingsArrowBinding(@NotNull ReaderImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NotNull
  public ReaderImageView getRoot() {
    return rootView;
  }

  @NotNull
  public static SettingsArrowBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static SettingsArrowBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sp21_settings_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static SettingsArrowBinding bind(@NotNull View rootView) {
    // Fails fast on a null view with a NullPointerException whose message is rootView, before the
    // cast is attempted.
    Objects.requireNonNull(rootView, "rootView");

    return new SettingsArrowBinding((ReaderImageView) rootView);
  }
}
