/*
 * Collects constant package, class and action names, mode numbers and a log tag used by the
 * collection widget. It also chooses which activity to launch from the host application's package
 * name.
 */
package com

import android.app.Application

object WidgetConfig {

    const val riaPackage: String = "ru.ria.ria"

    const val widgetPackage: String = "ru.belrolia.widget"

    /**
     * This resolves to "ru.belrolia.widget.provider.RiaCollectionWidget".
     */
    const val widgetProviderClass: String = "$widgetPackage.provider.RiaCollectionWidget"

    const val requestDataReceiverClass: String = "ru.belrolia.reader4.receiver.RequestDataReceiver"

    const val widgetHeaderKey: String = "widget_header_name"

    const val refreshAction: String = "refresh_widget"

    const val setFeedNameAction: String = "set_feed_name"

    const val modeNone: Int = 0

    const val modeOne: Int = 1

    const val modeTwo: Int = 2

    const val modeThree: Int = 3

    const val percentScale: Float = 100f

    const val logTag: String = "TAG_WIDGET"

    // Activity to open, depending on the package that hosts the widget
    val launchActivityName: String
        get() = if (getPackageName() == riaPackage)
            "ru.belrolia.reader5.activity.SplashActivity"
        else
            "ru.belrolia.reader.activity.ArticleActivity"

    fun getPackageName(): String {
        val application: Application? = WidgetApp.instance
        // This throws a NullPointerException if WidgetApp.instance is not set yet, so
        // launchActivityName must not be read before that.
        return application!!.packageName
    }
}
