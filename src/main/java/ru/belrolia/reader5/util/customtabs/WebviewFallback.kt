/*
 * Fallback for CustomTabActivityHelper that passes the URI as a string under "INTENT_ARG_URL" in a
 * Bundle to the activity's showWebViewArticle, and does nothing if the activity is not an
 * IArticlesActivityRunner.
 */
package ru.belrolia.reader5.util.customtabs

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import ru.belrolia.reader5.interfaces.IArticlesActivityRunner

class WebviewFallback : CustomTabActivityHelper.CustomTabFallback {
    override fun openUri(activity: Activity, uri: Uri) {
        if (activity is IArticlesActivityRunner) {
            activity.showWebViewArticle(Bundle().apply { putString("INTENT_ARG_URL", uri.toString()) })
        }
    }
}
