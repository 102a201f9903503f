package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.radioSp21.textview.BoldSputnikTextView;
import ru.belrolia.reader.R;
import ru.belrolia.reader5.ui.view.TryToReloadView;

public final class PlayerPageBinding implements BindingRoot {
  @NonNull2
  public final RelativeLayout rootLayout;

  @NonNull2
  public final RelativeLayout containerLayout;

  @NonNull2
  public final RecyclerView descriptionRecycler;

  @NonNull2
  public final TryToReloadView retryView;

  @NonNull2
  public final FrameLayout waitLayout;

  @NonNull2
  public final BoldSputnikTextView titleView;

  public PlayerPageBinding(@NonNull2 RelativeLayout rootLayout,
      @NonNull2 RelativeLayout containerLayout, @NonNull2 RecyclerView descriptionRecycler,
      @NonNull2 TryToReloadView retryView, @NonNull2 FrameLayout waitLayout,
      @NonNull2 BoldSputnikTextView titleView) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.descriptionRecycler = descriptionRecycler;
    this.retryView = retryView;
    this.waitLayout = waitLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull2
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull2
  public static PlayerPageBinding inflateWithParent(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so the parent only supplies layout params.
    // attachToParent true with a null parent throws when addView is called.
    View root = inflater.inflate(R.LayoutRes.fragment_player_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static PlayerPageBinding inflate(@NonNull2 LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not applied.
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Looks up each required child in order. The first one missing ends the labeled block with id
   * still holding its ID, and that resource name goes into the exception message. rootView must be
   * a RelativeLayout.
   */
  @NonNull2
  public static PlayerPageBinding bind(@NonNull2 View rootView) {
    int id;
    missingId: {
      // The root itself serves as both rootLayout and containerLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      id = R.Id.mediaAdditionInfoGroupDescriptionRecycler;
      RecyclerView descriptionRecycler = (RecyclerView) BindingViews.findChildViewById(rootView, id);
      if (descriptionRecycler == null) {
        break missingId;
      }

      id = R.Id.mediaAdditionInfoGroupDescriptionRetry;
      TryToReloadView retryView = (TryToReloadView) BindingViews.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      id = R.Id.mediaAdditionInfoGroupDescriptionWait;
      FrameLayout waitLayout = (FrameLayout) BindingViews.findChildViewById(rootView, id);
      if (waitLayout == null) {
        break missingId;
      }

      id = R.Id.mediaAdditionInfoGroupTitleView;
      BoldSputnikTextView titleView = (BoldSputnikTextView) BindingViews.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PlayerPageBinding((RelativeLayout) rootView, rootLayout, descriptionRecycler,
          retryView, waitLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
