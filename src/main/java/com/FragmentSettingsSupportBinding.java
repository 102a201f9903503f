/*
 * Holds the views of the feedback form in fragment_settings_support: an e-mail field in its input
 * layout, a message field and a send button inside a scrolling content layout. inflate reads the
 * layout and passes its root to bind. bind looks up the six children by id in a fixed order and
 * builds the binding only when every one is found; otherwise it throws NullPointerException naming
 * the first missing id. The root and each child are cast to their declared types, so a view of
 * another type under one of these ids fails with ClassCastException.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for fragment_settings_support: the feedback form (e-mail, message, send button).
 */
public final class FragmentSettingsSupportBinding implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The TextInputLayout around editEmail; editEmail is bound separately by its own id.
   */
  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editMessage;

  @NonNull
  public final AppCompatButton sendButton;

  /**
   * Stores the views as given with no checks; bind is the path that verifies they exist.
   */
  public FragmentSettingsSupportBinding(@NonNull FrameLayout root, @NonNull ScrollView scrollView, @NonNull LinearLayout contentLayout, @NonNull TextInputLayout emailInputLayout, @NonNull TextInputEditText editEmail, @NonNull TextInputEditText editMessage, @NonNull AppCompatButton sendButton) {
    this.root = root;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.emailInputLayout = emailInputLayout;
    this.editEmail = editEmail;
    this.editMessage = editMessage;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSettingsSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root, not the parent. Attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_settings_support, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSupportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      // Lookups run in this order, so when scrollView and sendButton are both missing, the message
      // names scrollView.
      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      // The e-mail field is looked up by its own id, not through emailInputLayout.
      id = R.id.editEmail;
      TextInputEditText editEmail = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editMessage;
      TextInputEditText editMessage = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.sendButton;
      AppCompatButton sendButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // All six were found; the root cast assumes the layout root is a FrameLayout.
      return new FragmentSettingsSupportBinding((FrameLayout) rootView, scrollView, contentLayout, emailInputLayout, editEmail, editMessage, sendButton);
    }
    // Reached only after a failed lookup. id still names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
