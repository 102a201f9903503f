/*
 * Gives typed access to the views of the feedback screen: the loading screen, the success and
 * error screens, and the input fields. The two inflate methods create the content_feedback layout,
 * and bind wraps a view tree that already exists. bind looks up each required child by id in a
 * fixed order and stops at the first one it cannot find, so the error names only that id. rootView
 * and rootLayout hold the same object, because bind passes the cast root for both.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Construct instances through bind or inflate, which check that every view is present before
 * building this object; calling the constructor directly skips those checks.
 */
public final class FeedbackBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final AutoCompleteTextView emailText;

  @NonNull
  public final TextInputLayout emailTextInput;

  @NonNull
  public final TextView errorContentText;

  /**
   * Declared as a plain View, so bind accepts a view of any type that has this id.
   */
  @NonNull
  public final View loadingBgProgressBar;

  @NonNull
  public final ImageView loadingLogoProgressBar;

  @NonNull
  public final View loadingProgressBar;

  @NonNull
  public final RelativeLayout loadingScreen;

  /**
   * The same object as rootView; bind takes it from the root itself, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout sentErrorScreen;

  @NonNull
  public final ImageView sentIcon;

  @NonNull
  public final RelativeLayout sentSuccessScreen;

  public FeedbackBinding(@NonNull RelativeLayout rootView, @NonNull TextInputEditText editText,
      @NonNull AutoCompleteTextView emailText, @NonNull TextInputLayout emailTextInput,
      @NonNull TextView errorContentText, @NonNull View loadingBgProgressBar,
      @NonNull ImageView loadingLogoProgressBar, @NonNull View loadingProgressBar,
      @NonNull RelativeLayout loadingScreen, @NonNull RelativeLayout rootLayout,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout sentErrorScreen,
      @NonNull ImageView sentIcon, @NonNull RelativeLayout sentSuccessScreen) {
    this.rootView = rootView;
    this.editText = editText;
    this.emailText = emailText;
    this.emailTextInput = emailTextInput;
    this.errorContentText = errorContentText;
    this.loadingBgProgressBar = loadingBgProgressBar;
    this.loadingLogoProgressBar = loadingLogoProgressBar;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingScreen = loadingScreen;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.sentErrorScreen = sentErrorScreen;
    this.sentIcon = sentIcon;
    this.sentSuccessScreen = sentSuccessScreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root and not the
    // parent; attaching is done separately below. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.content_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup, so after a break the error message names the view that
    // was not found.
    int id;
    // Any break in this labeled block skips the return and falls through to the throw below it.
    missingId: {
      id = R.id.edit_text;
      // A null result means the tree under rootView has no view with this id.
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.email_text;
      AutoCompleteTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.email_text_input;
      TextInputLayout emailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.error_content_text;
      TextView errorContentText = ViewBindings.findChildViewById(rootView, id);
      if (errorContentText == null) {
        break missingId;
      }

      id = R.id.loading_bg_progress_bar;
      View loadingBgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBgProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_logo_progress_bar;
      ImageView loadingLogoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingLogoProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      View loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_screen;
      RelativeLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      // The root is cast without an id lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, before the lookups that follow.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sent_error_screen;
      RelativeLayout sentErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (sentErrorScreen == null) {
        break missingId;
      }

      id = R.id.sent_icon;
      ImageView sentIcon = ViewBindings.findChildViewById(rootView, id);
      if (sentIcon == null) {
        break missingId;
      }

      id = R.id.sent_success_screen;
      RelativeLayout sentSuccessScreen = ViewBindings.findChildViewById(rootView, id);
      if (sentSuccessScreen == null) {
        break missingId;
      }

      return new FeedbackBinding((RelativeLayout) rootView, editText, emailText, emailTextInput,
          errorContentText, loadingBgProgressBar, loadingLogoProgressBar, loadingProgressBar,
          loadingScreen, rootLayout, scrollView, sentErrorScreen, sentIcon, sentSuccessScreen);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, is what lets every field stay @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
