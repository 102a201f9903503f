package com

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import ru.belrolia.reader4.event.BackgroundChanged

/**
 * Follows the app's activities and memory callbacks, and posts BackgroundChanged when the app
 * goes to the background (its last activity stopped, or its UI hidden) or comes back.
 */
class AppLifecycleObserver : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private var startedActivities = 0
    private var inBackground = true

    private fun setInBackground(background: Boolean) {
        if (inBackground == background) return
        inBackground = background
        BackgroundChanged(background).post()
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        setInBackground(false)
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
        // A configuration change restarts the activity at once: the app stays in the foreground.
        if (startedActivities == 0 && !activity.isChangingConfigurations) setInBackground(true)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) setInBackground(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {}
}
