package com

import androidx.appcompat.app.AppCompatDelegate
import ru.belrolia.reader5.settings.DARK_THEME
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set

/**
 * Puts the app in the night or day mode of a theme setting: 1 is the dark ("_b_theme") theme,
 * any other value the light one.
 */
object ThemeSetter {

    @JvmStatic
    fun setTheme(theme: Int) {
        // The new screens read the same choice from their own setting.
        prefs().set(DARK_THEME, theme == 1)
        val mode = if (theme == 1) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        // Setting the same mode again would still recreate started activities, so it is skipped.
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }
}
