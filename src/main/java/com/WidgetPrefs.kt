package com

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color

/**
 * Per-widget settings of the news widget, kept in their own SharedPreferences file.
 */
class WidgetPrefs private constructor() {

    private val prefs: SharedPreferences
        get() = AppHolder.getInstance()!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Time of the last answer for this widget; 0 after a reset, -1 when the answer was empty. */
    fun setFeedTime(appWidgetId: Int, time: Long) {
        prefs.edit().putLong(FEED_TIME_KEY + appWidgetId, time).apply()
    }

    /** Text colour for the widget: dark text on the light background, light text on the dark one. */
    fun getTextColor(context: Context, lightBackground: Boolean): Int =
        if (lightBackground) Color.BLACK else Color.WHITE

    companion object {
        private const val PREFS_NAME = "widget_prefs"
        private const val FEED_TIME_KEY = "FEED_TIME_"

        val instance: WidgetPrefs by lazy { WidgetPrefs() }
    }
}
