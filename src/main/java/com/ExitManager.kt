package com

import android.app.Activity
import android.view.KeyEvent
import ru.AppState

/**
 * Leaves the app from the main screen's back key: the activity finishes and the launch screen,
 * if it is still in the task, closes too (AppState.isExit).
 */
class ExitManager(activity: Activity) {
    private var mActivity: Activity? = activity

    fun onBackKey(event: KeyEvent?): Boolean {
        val activity = mActivity ?: return false
        if (event != null && event.isCanceled) return false
        AppState.isExit = true
        activity.finish()
        return true
    }

    fun release() {
        mActivity = null
    }
}
