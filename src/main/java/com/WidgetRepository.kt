package com

import android.content.Context
import android.content.SharedPreferences

/**
 * The home-screen widget's settings (scheme, background transparency), kept in their own
 * preferences file; an unset key reads as its default.
 */
class WidgetRepository(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun getFloat(key: String, defaultValue: Double): Double =
        prefs.getFloat(key, defaultValue.toFloat()).toDouble()

    fun getString(key: String): String? = prefs.getString(key, "")

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        const val PREFS_NAME = "widget_settings"
    }
}
