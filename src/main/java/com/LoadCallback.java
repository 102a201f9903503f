package com;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;

/**
 * Callback for a finished resource load, in success or failure.
 */
public interface LoadCallback {
  /**
   * Receives the loaded resource together with the source it came from.
   */
  void onResourceReady(Resource<?> resource, DataSource dataSource);

  void onLoadFailed(GlideException e);

  Object getRequestKey();
}
