/*
 * Applies the user's rotation setting to an activity, either locking it to portrait or letting the
 * system choose the orientation.
 */
package ru.belrolia.reader5.util

import android.app.Activity
import android.content.pm.ActivityInfo
import ru.belrolia.reader4.ApiEngineHelper

internal object OrientationChecker {

    /**
     * Locks portrait orientation unless the user enabled rotation in settings
     */
    fun lockIfNeed(activity: Activity) {
        // The setting defaults to false, so with no stored value the activity is locked to
        // portrait.
        val enableLandscape = ApiEngineHelper.getInstance().getBooleanValue("settings_enable_turn", false)
        if (!enableLandscape)
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
