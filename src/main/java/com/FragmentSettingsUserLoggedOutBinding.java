/*
 * Holds the views of the More tab's logged-out layout, fragment_settings_user_logged_out: a
 * toolbar include, five text rows for font, support, about, agreement and privacy, and two
 * switches for dark theme and image loading. inflate reads the layout and passes its root to bind,
 * which looks up each of the eight children by id in field order and wraps the toolbar in its own
 * SimpleToolbarBinding. The binding is built only when every lookup succeeds; the first failure
 * throws NullPointerException with that view's resource name. Callers reach the views through the
 * public final fields, which never change after construction.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import ru.belrolia.radioSp21.textview.RegularSputnikTextView;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for fragment_settings_user_logged_out: the More tab with its toolbar, menu rows and switches.
 */
public final class FragmentSettingsUserLoggedOutBinding implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The toolbar include as a nested binding; its views are reached through it.
   */
  @NonNull
  public final SimpleToolbarBinding toolbarLayout;

  /**
   * The five menu rows share one text view type, and bind casts each of them to it.
   */
  @NonNull
  public final RegularSputnikTextView fontChangeButton;

  @NonNull
  public final RegularSputnikTextView settingsSupportMenuButton;

  @NonNull
  public final RegularSputnikTextView settingsAboutMenuButton;

  @NonNull
  public final RegularSputnikTextView settingsAgreementMenuButton;

  @NonNull
  public final RegularSputnikTextView settingsPrivacyButton;

  /**
   * Both switches are cast to SwitchCompat in bind; another view type under these ids throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchDarkTheme;

  @NonNull
  public final SwitchCompat switchLoadingImage;

  /**
   * Stores the nine views as given, with no checks of its own.
   */
  public FragmentSettingsUserLoggedOutBinding(@NonNull LinearLayout root, @NonNull SimpleToolbarBinding toolbarLayout, @NonNull RegularSputnikTextView fontChangeButton, @NonNull RegularSputnikTextView settingsSupportMenuButton, @NonNull RegularSputnikTextView settingsAboutMenuButton, @NonNull RegularSputnikTextView settingsAgreementMenuButton, @NonNull RegularSputnikTextView settingsPrivacyButton, @NonNull SwitchCompat switchDarkTheme, @NonNull SwitchCompat switchLoadingImage) {
    this.root = root;
    this.toolbarLayout = toolbarLayout;
    this.fontChangeButton = fontChangeButton;
    this.settingsSupportMenuButton = settingsSupportMenuButton;
    this.settingsAboutMenuButton = settingsAboutMenuButton;
    this.settingsAgreementMenuButton = settingsAgreementMenuButton;
    this.settingsPrivacyButton = settingsPrivacyButton;
    this.switchDarkTheme = switchDarkTheme;
    this.switchLoadingImage = switchLoadingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSettingsUserLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate for a caller that adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsUserLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root, not the parent. Attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_settings_user_logged_out, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsUserLoggedOutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.toolbarLayout;
      // Only the include's root view is looked up and checked for null here.
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding.
      SimpleToolbarBinding toolbarLayout = SimpleToolbarBinding.bind(toolbarLayoutView);

      // From here on, each row and switch is looked up by id and checked before the next lookup,
      // so no later id is searched once one is missing.
      id = R.id.fontChangeButton;
      RegularSputnikTextView fontChangeButton = (RegularSputnikTextView) ViewBindings.findChildViewById(rootView, id);
      if (fontChangeButton == null) {
        break missingId;
      }

      id = R.id.settingsSupportMenuButton;
      RegularSputnikTextView settingsSupportMenuButton = (RegularSputnikTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsSupportMenuButton == null) {
        break missingId;
      }

      id = R.id.settingsAboutMenuButton;
      RegularSputnikTextView settingsAboutMenuButton = (RegularSputnikTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsAboutMenuButton == null) {
        break missingId;
      }

      id = R.id.settingsAgreementMenuButton;
      RegularSputnikTextView settingsAgreementMenuButton = (RegularSputnikTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsAgreementMenuButton == null) {
        break missingId;
      }

      id = R.id.settingsPrivacyButton;
      RegularSputnikTextView settingsPrivacyButton = (RegularSputnikTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyButton == null) {
        break missingId;
      }

      id = R.id.switchDarkTheme;
      SwitchCompat switchDarkTheme = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchDarkTheme == null) {
        break missingId;
      }

      // This is the last lookup; when it succeeds, every required view has been found.
      id = R.id.switchLoadingImage;
      SwitchCompat switchLoadingImage = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchLoadingImage == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, root first.
      return new FragmentSettingsUserLoggedOutBinding((LinearLayout) rootView, toolbarLayout, fontChangeButton, settingsSupportMenuButton, settingsAboutMenuButton, settingsAgreementMenuButton, settingsPrivacyButton, switchDarkTheme, switchLoadingImage);
    }
    // Reached only after a failed lookup. id still names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // For a layout missing only switchLoadingImage, the message names that id, since every earlier
    // lookup succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
