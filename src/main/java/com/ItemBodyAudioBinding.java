/*
 * Binds the item_body_audio layout: inflate builds the view tree, and bind looks up five required
 * children by id. bind wraps them with the root in an immutable holder whose public fields callers
 * use directly. Both inflate overloads end in bind, so a missing child or a root that is not a
 * RelativeLayout fails when the binding is created, not at first use.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.view.VisibilityCheckerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBodyAudioBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout audioViewBackgroundLayout;

  @NonNull
  public final ImageView audioViewButtonImage;

  @NonNull
  public final ProgressBar audioViewProgressBar;

  @NonNull
  public final SeekBar audioViewSeekBar;

  @NonNull
  public final VisibilityCheckerView audioViewVisibilityChecker;

  public ItemBodyAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout audioViewBackgroundLayout, @NonNull ImageView audioViewButtonImage,
      @NonNull ProgressBar audioViewProgressBar, @NonNull SeekBar audioViewSeekBar,
      @NonNull VisibilityCheckerView audioViewVisibilityChecker) {
    this.rootView = rootView;
    this.audioViewBackgroundLayout = audioViewBackgroundLayout;
    this.audioViewButtonImage = audioViewButtonImage;
    this.audioViewProgressBar = audioViewProgressBar;
    this.audioViewSeekBar = audioViewSeekBar;
    this.audioViewVisibilityChecker = audioViewVisibilityChecker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBodyAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the XML root are not applied and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBodyAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the inflated view, not the parent, as
    // the root passed to bind. attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_body_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBodyAudioBinding bind(@NonNull View rootView) {
    // On a missing child view the block is left with its id still in "id".
    int id;
    // Each lookup stores its id before searching, and any failed lookup breaks out of this block.
    // Of several missing children, only the first in this order is reported.
    missingId: {
      id = R.id.audio_view_background_layout;
      LinearLayout audioViewBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioViewBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.audio_view_button_image;
      ImageView audioViewButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (audioViewButtonImage == null) {
        break missingId;
      }

      id = ru.belrolia.reader.R.id.audio_view_progress_bar;
      ProgressBar audioViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioViewProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_view_seek_bar;
      SeekBar audioViewSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioViewSeekBar == null) {
        break missingId;
      }

      id = R.id.audio_view_visibility_checker;
      VisibilityCheckerView audioViewVisibilityChecker = ViewBindings.findChildViewById(rootView, id);
      if (audioViewVisibilityChecker == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemBodyAudioBinding((RelativeLayout) rootView, audioViewBackgroundLayout,
          audioViewButtonImage, audioViewProgressBar, audioViewSeekBar, audioViewVisibilityChecker);
    }
    // getResourceName gives the full package:type/entry name of the id, so the exception names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
