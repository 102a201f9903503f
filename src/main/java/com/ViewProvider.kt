package com

import android.view.View

/**
 * Provides a single [View] instance.
 */
interface ViewProvider {

  /**
   * Returns the provided view, if any.
   */
  fun getView(): View?
}
