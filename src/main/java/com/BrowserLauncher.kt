package com

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import ru.belrolia.reader.R

/**
 * Opens links in another app (browser, player, store) and starts the share and report choosers.
 * Every method answers false when no app can take the intent.
 */
object BrowserLauncher {

    @JvmStatic
    fun canHandleIntent(context: Context?, intent: Intent?): Boolean {
        if (context == null || intent == null) return false
        return intent.resolveActivity(context.packageManager) != null
    }

    /**
     * Starts the intent; from a Context that is not an Activity it starts in a new task.
     */
    @JvmStatic
    fun start(context: Context, intent: Intent): Boolean {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.log(e)
            false
        } catch (e: SecurityException) {
            ErrorLogger.log(e)
            false
        }
    }

    @JvmStatic
    fun openUrl(context: Context?, url: String?): Boolean {
        if (context == null || TextUtils.isEmpty(url)) return false
        return start(context, IntentBuilder(null, null, null, null, false, url, null).build(context))
    }

    @JvmStatic
    fun openInBrowser(context: Context?, url: String?): Boolean = openUrl(context, url)

    @JvmStatic
    fun tryOpenInBrowser(context: Context?, url: String?): Boolean = openUrl(context, url)

    /**
     * Shares the title and the link through the system chooser.
     */
    @JvmStatic
    fun canShare(context: Context, title: String, url: String): Boolean {
        val intent = IntentBuilder("text/plain", title, title, "$title\n$url", true, null, null).build(context)
        return start(context, intent)
    }

    /**
     * Starts a mail to report an error in the article, with its title and link.
     */
    @JvmStatic
    fun canReportError(context: Context, title: String, url: String): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, "$title\n$url")
        return start(context, Intent.createChooser(intent, context.getString(R.string.app_name)))
    }

    /**
     * Builds a view intent for a url (with an optional type and package), or, with no url, a send
     * intent of the given type; chooser wraps it in the system chooser titled with the title.
     */
    class IntentBuilder(
        private val type: String?,
        private val title: String?,
        private val subject: String?,
        private val text: String?,
        private val chooser: Boolean,
        private val url: String?,
        private val packageName: String?
    ) {
        fun build(context: Context): Intent {
            val intent: Intent
            if (!TextUtils.isEmpty(url)) {
                intent = Intent(Intent.ACTION_VIEW)
                if (type != null && type.contains("/")) intent.setDataAndType(Uri.parse(url), type)
                else intent.data = Uri.parse(url)
            } else {
                intent = Intent(Intent.ACTION_SEND)
                intent.type = type ?: "text/plain"
                if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text)
            }
            if (!TextUtils.isEmpty(packageName)) intent.setPackage(packageName)
            return if (chooser) Intent.createChooser(intent, title ?: context.getString(R.string.app_name)) else intent
        }
    }
}
