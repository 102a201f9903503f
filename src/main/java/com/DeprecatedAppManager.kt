package com

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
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


    /**
     * Shows the dialog over the screen while it is to be shown and the screen does not show it yet.
     */
    fun checkActivity(context: Activity) {
        if (shouldShowDeprecatedDlg() && (context as FragmentActivity).supportFragmentManager.fragments
                .none { it is DeprecatedVersionDialog }) {
            showDialogIfActive(context)
        }
    }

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
        // Raised here for a legacy install and at every SESSION_LIMIT-th start of a deprecated app
        // (onDeprecatedDialogShown); the two click handlers are what clear it.
        if (isLegacyInstall()) {
            putValue(
                getPrivatePreferences(),
                KEY_NEED_SHOW_DEPRECATED_DLG,
                true
            )
        }
    }

    /**
     * Shows DeprecatedVersionDialog, in its outdated-version state for a legacy install, in a dialog
     * that back does not close; its buttons hand the dialog to the two click handlers.
     */
    fun hideDialogFor(activity: Activity) {
        val screen = DeprecatedVersionDialog()
        screen.arguments = Bundle().apply { putBoolean("STATE", isLegacyInstall()) }
        val fragments = (activity as FragmentActivity).supportFragmentManager
        fragments.beginTransaction().add(screen, null).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        screen.dialog = BackBlockingDialog(activity).apply {
            setContentView(screen.requireView())
            show()
        }
    }

    /**
     * Runs once a start of the app: the starts of an app that a handshake marked deprecated are
     * counted, and every SESSION_LIMIT-th raises the flag that shows the dialog.
     */
    fun onDeprecatedDialogShown() {
        if (getValue(getPrivatePreferences(), KEY_IS_APP_DEPRECATED, false)) {
            val counter = getSessionCounter()
            putValue(getPrivatePreferences(), KEY_SESSION_COUNTER, if (counter < SESSION_LIMIT) counter + 1 else 1)
            if (counter >= SESSION_LIMIT) {
                putValue(getPrivatePreferences(), KEY_NEED_SHOW_DEPRECATED_DLG, true)
            }
        }
    }

    fun onDialogDismissed(di: DialogInterface) {}
}
