/*
 * Exposes the app bar and toolbar of the settings toolbar layout through the data binding library.
 * Every inflate overload ends in inflateInternal with this layout. The overloads without a
 * component fill in the default one from DataBindingUtil. bind follows the same pattern for a view
 * that already exists, and the static methods hold no state of their own.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivitySettingsBestToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields the binding tracks;
   * ActivitySettingsBestToolbarBindingImpl passes 0.
   */
  public ActivitySettingsBestToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySettingsBestToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBestToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the root is created without layout params from any
    // container.
    return ViewDataBinding.<ActivitySettingsBestToolbarBinding>inflateInternal(inflater, R.layout.activity_settings_best_toolbar, null, false, bindingComponent);
  }

  @NonNull
  public static ActivitySettingsBestToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBestToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivitySettingsBestToolbarBinding>inflateInternal(inflater, R.layout.activity_settings_best_toolbar, root, attachToRoot, bindingComponent);
  }

  public static ActivitySettingsBestToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsBestToolbarBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // ViewDataBinding.bind uses the layout id to pick the binding for the view, so view must be
    // the root of this layout for the cast to hold.
    return (ActivitySettingsBestToolbarBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_settings_best_toolbar);
  }
}
