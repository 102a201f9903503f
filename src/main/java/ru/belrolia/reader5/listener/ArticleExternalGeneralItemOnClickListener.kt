/*
 * A click listener that opens the stored URL in a custom tab, using the activity behind the
 * clicked view. Nothing happens when no activity is found.
 */
package ru.belrolia.reader5.listener

import android.view.View

import ru.belrolia.reader5.ui.gallery.utils.getActivity

import ru.belrolia.reader5.util.customtabs.openUrlInCustomTab

class ArticleExternalGeneralItemOnClickListener : View.OnClickListener {
  private var url: String? = null

  override fun onClick(v: View) {
    getActivity(v.context)?.let { openUrlInCustomTab(url, it) }
  }

  fun setUrl(url: String?) {
    this.url = url
  }
}
