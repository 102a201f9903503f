/*
 * Stores a dark-mode flag in a private shared-preferences file and falls back to the system
 * night-mode setting when no flag is stored yet. isDarkModeEnabled reads the flag with the
 * application instance as its default context.
 */
package com

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import ru.belrolia.reader4.ReaderApp

/**
 * Is dark modes for application
 */

fun isDarkModeEnabled(context: Context = ReaderApp.getInstance()): Boolean {
    return context.getPrefs().getBoolean(IS_DARK_FLAG_KEY, isSystemDarkMode(context))
}

fun setDarkMode(context: Context, isDarkEnabled: Boolean) {
    val prefs = context.getPrefs()
    val editor = prefs.edit()
    editor.putBoolean(IS_DARK_FLAG_KEY, isDarkEnabled)
    editor.apply()
    // apply updates the in-memory preferences at once, so this read already sees the new value.
    val isDarkRes = isDarkModeEnabled(context)
    StringBuilder().append("isDarkRes= ").append(isDarkRes)
}

fun isSystemDarkMode(context: Context): Boolean {
    val res = context.resources
    val config = res.configuration
    // Masking keeps only the night bits, so other uiMode flags cannot affect the comparison.
    val nightModeFlags = config.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
}

fun Context.getPrefs(): SharedPreferences {
    return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}

fun initDarkMode(context: Context) {
}

const val PREFS_NAME = "best_prefs_dark_mode"
const val IS_DARK_FLAG_KEY = "best_settings_is_dark_flag"
