package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belrolia.reader4.ui.view.ProgressView;
import ru.belrolia.reader.R;

/**
 * Binding for fragment_on_air.
 */
public final class FragmentOnAirBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleToolbarBinding spCollapsingToolbar;

  @NonNull
  public final ImageView onAirButton;

  @NonNull
  public final AppCompatButton askQuestionButton;

  @NonNull
  public final ProgressView progressView;

  public FragmentOnAirBinding(@NonNull LinearLayout rootView, @NonNull SimpleToolbarBinding spCollapsingToolbar, @NonNull ImageView onAirButton, @NonNull AppCompatButton askQuestionButton, @NonNull ProgressView progressView) {
    this.rootView = rootView;
    this.spCollapsingToolbar = spCollapsingToolbar;
    this.onAirButton = onAirButton;
    this.askQuestionButton = askQuestionButton;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnAirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_on_air, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnAirBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spCollapsingToolbar;
      View spCollapsingToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (spCollapsingToolbarView == null) {
        break missingId;
      }
      SimpleToolbarBinding spCollapsingToolbar = SimpleToolbarBinding.bind(spCollapsingToolbarView);

      id = R.id.on_air_button;
      ImageView onAirButton = ViewBindings.findChildViewById(rootView, id);
      if (onAirButton == null) {
        break missingId;
      }

      id = R.id.ask_question_button;
      AppCompatButton askQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new FragmentOnAirBinding((LinearLayout) rootView, spCollapsingToolbar, onAirButton, askQuestionButton, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
