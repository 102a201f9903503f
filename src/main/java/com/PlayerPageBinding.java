/*
 * Holds typed references to the views of the player page layout. inflate and inflateWithParent
 * inflate the layout and pass the root to bind, which finds four required child views by ID and
 * returns a binding that holds them. A missing child stops binding with a NullPointerException
 * naming the missing ID's resource. The root view fills both rootLayout and containerLayout, and
 * getRoot returns it.
 */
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
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final RecyclerView descriptionRecycler;

  @NonNull
  public final TryToReloadView retryView;

  @NonNull
  public final FrameLayout waitLayout;

  @NonNull
  public final BoldSputnikTextView titleView;

  public PlayerPageBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout containerLayout, @NonNull RecyclerView descriptionRecycler,
      @NonNull TryToReloadView retryView, @NonNull FrameLayout waitLayout,
      @NonNull BoldSputnikTextView titleView) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.descriptionRecycler = descriptionRecycler;
    this.retryView = retryView;
    this.waitLayout = waitLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PlayerPageBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout parameters and returns the
    // inflated root itself; attaching is then done by hand, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_player_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout parameters come from a container and nothing is
    // attached.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static PlayerPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so when a break leaves the labeled block, id
    // names the view that was not found; only a complete set of four reaches the return.
    missingId: {
      // The root is cast, not searched, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      id = R.id.mediaAdditionInfoGroupDescriptionRecycler;
      RecyclerView descriptionRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionRecycler == null) {
        break missingId;
      }

      id = R.id.mediaAdditionInfoGroupDescriptionRetry;
      TryToReloadView retryView = (TryToReloadView) ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      id = R.id.mediaAdditionInfoGroupDescriptionWait;
      FrameLayout waitLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitLayout == null) {
        break missingId;
      }

      id = R.id.mediaAdditionInfoGroupTitleView;
      BoldSputnikTextView titleView = (BoldSputnikTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PlayerPageBinding((RelativeLayout) rootView, rootLayout, descriptionRecycler,
          retryView, waitLayout, titleView);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
