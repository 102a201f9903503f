package com

/**
 * Widget preferences read by the widget's list: a widget shows the dark scheme unless its black
 * scheme setting is on, as NewsWidgetProvider draws it.
 */
object AppPrefs {
    @JvmStatic
    fun isInDarkMode(appWidgetId: Int): Boolean {
        val repository = AppHolder.getApplication()?.getRepository() ?: return false
        return !repository.getBoolean("WIDGET_SETTING_BLACK_SCHEME_KEY")
    }
}
