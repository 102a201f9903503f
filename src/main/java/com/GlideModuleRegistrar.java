package com;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import androidx.annotation.NonNull;

/**
 * Registers components with Glide's {@link Registry}.
 */
@Deprecated
public interface GlideModuleRegistrar {
  /**
   * Called with a {@link Registry} that can be populated with Glide components.
   */
  void registerComponents(
      @NonNull Context context,
      @NonNull Glide glide,
      @NonNull Registry registry);
}
