package com

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.belrolia.reader4.ReaderApp

/**
 * Tells the app's screens that the signed-in user (or its profile) changed.
 */
object UserBroadcast {
    const val ACTION_USER_CHANGED = "ru.belrolia.reader.USER_CHANGED"

    @JvmStatic
    fun send() {
        LocalBroadcastManager.getInstance(ReaderApp.getInstance()).sendBroadcast(Intent(ACTION_USER_CHANGED))
    }
}
