package com;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.belrolia.inosmi.article.bottomTitle.BottomTitleArticleViewModel;

/**
 * Data-binding base of an article's bottom title: the background image and the title group. The
 * subclass BottomTitleArticleBinding binds the model's title and country.
 */
public abstract class BottomTitleArticleBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinearLayout bottomTitle;

  @Nullable
  public BottomTitleArticleViewModel viewModel;

  public BottomTitleArticleBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bg, LinearLayout bottomTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.bottomTitle = bottomTitle;
  }

  public abstract void setModel(@Nullable BottomTitleArticleViewModel viewModel);
}
