/*
 * Runs off the main thread to silence OneSignal logging and switch push delivery from the stored
 * notification setting, logging any exception rather than rethrowing it.
 */
package com

import com.onesignal.OneSignal
import ru.belrolia.reader4.ApiEngineHelper

class BackgroundTask2 : BackgroundTask<Void, Void, Void?>() {

    @Deprecated(message = "Deprecated in Java")
    override fun doInBackground(vararg toSendTags: Void): Void? {
        try {
            OneSignal.setLogLevel(
                OneSignal.LOG_LEVEL.NONE,
                OneSignal.LOG_LEVEL.NONE
            )

            val isSubscriptionState =
                ApiEngineHelper.getInstance().getBooleanValue("settings_notification", true)
            // A stored true, also the default when unset, keeps push enabled; false disables it.
            OneSignal.disablePush(!isSubscriptionState)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return null
    }

}
