package com

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens an app's page in the store app, or on the store's web site when no store app is there.
 */
object StoreLauncher {
    @JvmStatic
    fun openStore(context: Context, packageName: String): Boolean {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        if (BrowserLauncher.canHandleIntent(context, market) && BrowserLauncher.start(context, market)) {
            return true
        }
        return BrowserLauncher.openUrl(context, "https://play.google.com/store/apps/details?id=$packageName")
    }

    /**
     * Starts the installed app, or opens its store page when it is not installed.
     */
    @JvmStatic
    fun launchStore(context: Context, packageName: String): Boolean {
        val launch = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null && BrowserLauncher.start(context, launch)) {
            return true
        }
        return openStore(context, packageName)
    }
}
