package com

import android.content.Intent

/**
 * Tells the app's components that the signed-in user changed (signed in, out, or new profile).
 */
object UserBroadcast {
    const val ACTION_USER_CHANGED = "ru.belrolia.reader.USER_CHANGED"

    @JvmStatic
    fun send() {
        val app = AppHolder.getInstance() ?: return
        app.sendBroadcast(Intent(ACTION_USER_CHANGED).setPackage(app.packageName))
    }
}
