package com

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import ru.belrolia.reader4.ReaderApp

object DeprecatedAppManager {

    const val KEY_IS_APP_DEPRECATED = "is_app_deprecated"
    const val KEY_NEED_SHOW_DEPRECATED_DLG = "need_to_show_deprecated_dlg"
    const val KEY_SESSION_COUNTER = "old_ria_app_session_counter_5"
    const val SESSION_LIMIT = 5

    fun openNewAppClick(dialog: BackBlockingDialog, view: View) {
        putValue(getPrivatePreferences(), KEY_NEED_SHOW_DEPRECATED_DLG, false)

        val event = AnalyticsEvent.AnalyticsEventBuilder().build()
        AnalyticsTracker.getInstance().trackEvent(
            pCtx = ReaderApp.getInstance(),
            pEventName = "GetNewApp",
            params = event
        )

        // On a legacy install the dialog is left open, so it is still showing when the user
        // returns from the store.
        if (!isLegacyInstall()) {
            dialog.dismiss()
        }
        StoreLauncher.openStore(dialog.context, "ru.ria.ria")
    }

    /**
     * Always dismisses the dialog, even on a legacy install, and opens no store.
     */
    fun openLateNewAppClick(dialog: BackBlockingDialog, view: View) {
        putValue(getPrivatePreferences(), KEY_NEED_SHOW_DEPRECATED_DLG, false)

        val event = AnalyticsEvent.AnalyticsEventBuilder().build()
        AnalyticsTracker.getInstance().trackEvent(
            pCtx = ReaderApp.getInstance(),
            pEventName = "GetLateNewApp",
            params = event
        )

        dialog.dismiss()
    }


    fun checkActivity(context: Activity) {}

    fun isAppDeprecated(): Boolean = AppConfig.isDeprecatedApp2()

    fun isLegacyInstall(): Boolean = AppConfig.isDiscontinuedApp2()

    /**
     * Returns 1 when no counter has been stored yet.
     */
    fun getSessionCounter(): Int {
        return getValue(
            getPrivatePreferences(),
            KEY_SESSION_COUNTER,
            1
        )
    }

    fun showDialogIfActive(activity: Activity) {
        if (!activity.isFinishing) {
            hideDialogFor(activity)
        }
    }

    fun shouldShowDeprecatedDlg(): Boolean {
        // A legacy install always shows the dialog, whatever the stored flag says. Otherwise the
        // flag decides, and it defaults to false.
        return isLegacyInstall() || getValue(
            getPrivatePreferences(),
            KEY_NEED_SHOW_DEPRECATED_DLG,
            false
        )
    }

    /**
     * Saves the current deprecation state and, for a legacy install,
     * raises the flag that the deprecated dialog needs to be shown.
     */
    fun saveDeprecationState() {
        putValue(
            getPrivatePreferences(),
            KEY_IS_APP_DEPRECATED,
            isAppDeprecated()
        )
        // The flag is only raised here; the two click handlers are what clear it.
        if (isLegacyInstall()) {
            putValue(
                getPrivatePreferences(),
                KEY_NEED_SHOW_DEPRECATED_DLG,
                true
            )
        }
    }

    fun hideDialogFor(activity: Activity) {

    }

    fun onDeprecatedDialogShown() {}

    fun onDialogDismissed(di: DialogInterface) {}
}
