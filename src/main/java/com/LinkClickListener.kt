package com

import android.text.TextUtils
import android.view.View

/**
 * Opens its URL in a browser on click; with no URL set a click does nothing.
 */
class LinkClickListener : View.OnClickListener {
    var url: String? = null

    override fun onClick(v: View?) {
        val link = url
        if (v == null || TextUtils.isEmpty(link)) return
        BrowserLauncher.openUrl(v.context, link!!)
    }
}
