package com;

import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.common.collect.ImmutableList;

import java.util.List;

/** Util methods for {@link AdViewProvider} implementers. */
public final class AdViewUtils {

  /** Returns an empty list of ad views, whatever the given provider. */
  public static List getAdViews(AdViewProvider adViewProvider) {
    // The provider is ignored. The result is an immutable Guava list, so callers cannot add to it.
    return ImmutableList.of();

  }
}
