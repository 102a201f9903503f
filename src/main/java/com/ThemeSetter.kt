package com

import androidx.appcompat.app.AppCompatDelegate

/**
 * Puts the app in the night or day mode of a theme setting: 1 is the dark ("_b_theme") theme,
 * any other value the light one.
 */
object ThemeSetter {

    @JvmStatic
    fun setTheme(theme: Int) {
        val mode = if (theme == 1) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        // Setting the same mode again would still recreate started activities, so it is skipped.
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }
}
