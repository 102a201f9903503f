/*
 * Binds the quiz_content layout to typed fields, for its RelativeLayout root and its named child
 * views. The inflate methods inflate without attaching, may add the root to a parent, and then
 * call bind. bind looks up each required child by id and throws NullPointerException naming the
 * first missing one, so a binding is built only when all of them are found.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ui.quiz.UiQuizCounter;
import ru.belrolia.reader4.ui.view.ProgressView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuizContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressView activityProgressView;

  @NonNull
  public final ScrollView contentHolder;

  /**
   * This is the same object as rootView, cast from the root in bind.
   */
  @NonNull
  public final RelativeLayout quizContentRoot;

  @NonNull
  public final ImageView questionBackgroundImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UiQuizCounter uiQuizCounter;

  public QuizContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressView activityProgressView, @NonNull ScrollView contentHolder,
      @NonNull RelativeLayout quizContentRoot, @NonNull ImageView questionBackgroundImage,
      @NonNull Toolbar toolbar, @NonNull UiQuizCounter uiQuizCounter) {
    this.rootView = rootView;
    this.activityProgressView = activityProgressView;
    this.contentHolder = contentHolder;
    this.quizContentRoot = quizContentRoot;
    this.questionBackgroundImage = questionBackgroundImage;
    this.toolbar = toolbar;
    this.uiQuizCounter = uiQuizCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that root is the layout's own root view;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.quiz_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, so the exception names it.
    missingId: {
      id = R.id.activity_progress_view;
      ProgressView activityProgressView = ViewBindings.findChildViewById(rootView, id);
      if (activityProgressView == null) {
        break missingId;
      }

      id = R.id.content_holder;
      ScrollView contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      RelativeLayout quizContentRoot = (RelativeLayout) rootView;

      id = R.id.question_background_image;
      ImageView questionBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (questionBackgroundImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ui_quiz_counter;
      UiQuizCounter uiQuizCounter = ViewBindings.findChildViewById(rootView, id);
      if (uiQuizCounter == null) {
        break missingId;
      }

      return new QuizContentBinding((RelativeLayout) rootView, activityProgressView, contentHolder,
          quizContentRoot, questionBackgroundImage, toolbar, uiQuizCounter);
    }
    // getResourceName gives the full "package:type/name" form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
