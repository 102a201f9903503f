package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for sp21_articles: app bar, pager of articles, the single-article container and the
 * progress layout. The view model set through setViewModel handles the toolbar's back button.
 */
public final class Sp21ArticlesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarIncludeBinding sp21Appbar;

  @NonNull
  public final ViewPager articlesPager;

  @NonNull
  public final FrameLayout oneArticleContainer;

  @NonNull
  public final Sp21ProgressLayoutBinding progressLayout;

  @Nullable
  private BackClickViewModel viewModel;

  public Sp21ArticlesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarIncludeBinding sp21Appbar, @NonNull ViewPager articlesPager,
      @NonNull FrameLayout oneArticleContainer, @NonNull Sp21ProgressLayoutBinding progressLayout) {
    this.rootView = rootView;
    this.sp21Appbar = sp21Appbar;
    this.articlesPager = articlesPager;
    this.oneArticleContainer = oneArticleContainer;
    this.progressLayout = progressLayout;
  }

  @Nullable
  public BackClickViewModel getViewModel() {
    return viewModel;
  }

  /** Routes the toolbar's navigation (back) button to the view model's onBackClick. */
  public void setViewModel(@Nullable BackClickViewModel viewModel) {
    this.viewModel = viewModel;
    final BackClickViewModel model = viewModel;
    sp21Appbar.toolbarSimpleLayout.toolbarSimple.setNavigationOnClickListener(
        model == null ? null : new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            model.onBackClick(v);
          }
        });
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Sp21ArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Sp21ArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sp21_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Sp21ArticlesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sp21Appbar;
      View viewSp21Appbar = ViewBindings.findChildViewById(rootView, id);
      if (viewSp21Appbar == null) {
        break missingId;
      }
      AppBarIncludeBinding sp21Appbar = AppBarIncludeBinding.bind(viewSp21Appbar);

      id = R.id.articlesPager;
      ViewPager articlesPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (articlesPager == null) {
        break missingId;
      }

      id = R.id.oneArticleContainer;
      FrameLayout oneArticleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (oneArticleContainer == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      View viewProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressLayout == null) {
        break missingId;
      }
      Sp21ProgressLayoutBinding progressLayout = Sp21ProgressLayoutBinding.bind(viewProgressLayout);

      return new Sp21ArticlesBinding((RelativeLayout) rootView, sp21Appbar, articlesPager,
          oneArticleContainer, progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
