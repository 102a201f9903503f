/*
 * Extension that returns the string with HTML special characters encoded.
 */
package com

import android.text.TextUtils

public fun String.escapeHtml(): String {
    return TextUtils.htmlEncode(this)
}
