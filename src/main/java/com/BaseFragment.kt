package com

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * base class from which all other fragments must be derived
 */

open class BaseFragment() : Fragment() {
  private var isFragmentActive = false

  override fun onCreate(savedInstanceState: Bundle?) {
    initDarkMode(requireActivity())
    super.onCreate(savedInstanceState)
  }

  override fun onPause() {
    // Cleared before super.onPause so isFragmentActive already returns false while the pause runs.
    isFragmentActive = false
    super.onPause()
  }

  override fun onResume() {
    initDarkMode(requireActivity())
    super.onResume()
    // Set only after super.onResume finishes, so the fragment reports active once fully resumed.
    isFragmentActive = true
  }

  /**
   * return true when current fragment in foreground and user can interact with it.
   * this method helps to be sure that we can start some window or update
   * the content of some widget
   */
  fun isFragmentActive(): Boolean {
    return isFragmentActive
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
