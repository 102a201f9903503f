package com

import android.app.Application

/**
 * The application that hosts the widget: the running app.
 */
object WidgetApp {
    val instance: Application?
        get() = AppHolder.getInstance()
}
