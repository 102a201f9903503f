/*
 * Copies text as a plain-text clip through AppHolder's application; returns false when that or the
 * clipboard service is missing. A null text becomes an empty string.
 */
package com

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts text on the system clipboard through the application context.
 */
object ClipboardHelper {
    @JvmStatic
    fun copyToClipboardWithoutActivity(label: String, text: String?): Boolean {
        val app = AppHolder.getInstance() ?: return false
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text ?: ""))
        return true
    }
}
