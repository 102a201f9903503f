/*
 * Opens the URL in a Custom Tab built with default settings, passing WebviewFallback to
 * CustomTabActivityHelper as the fallback handler.
 */
package ru.belrolia.reader5.util.customtabs

import android.app.Activity
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

fun openUrlInCustomTab(url: String?, parent: Activity) {
    val builder = CustomTabsIntent.Builder()
    val customTabsIntent = builder.build()
    CustomTabActivityHelper.openCustomTab(parent, customTabsIntent, Uri.parse(url), WebviewFallback())
}
