/*
 * Computes app widget sizes in pixels from the dp size options that AppWidgetManager reports,
 * choosing minimum or maximum values by screen orientation. It also launches another package, or
 * opens its store page when the package cannot be launched. Width uses the minimum in portrait and
 * the maximum in landscape, while height uses the maximum in portrait and the minimum in
 * landscape. A missing option reads as 0, which getImageWidth replaces with a default dimension.
 * The manager is fetched once from WidgetApp.instance when the object is first used.
 */
package com

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import ru.belrolia.reader.R

object WidgetSizes {
    private val appWidgetManager = AppWidgetManager.getInstance(WidgetApp.instance)

    private fun Context.dpToPx(dp: Int): Int {
        // The conversion truncates toward zero; e.g. 10 dp at density 2.625 gives 26.25, so 26 px.
        return (dp * this.resources.displayMetrics.density).toInt()
    }

    fun Context.dpToPxFloat(dp: Int): Float {
        return (dp * this.resources.displayMetrics.density).toFloat()
    }

    private fun getHeightForOrientation(isPortrait: Boolean, widgetId: Int) = if (isPortrait) {
        getWidgetOption(widgetId, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
    } else {
        getWidgetOption(widgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
    }

    private fun getWidthForOrientation(widgetId: Int): Int = with(WidgetApp.instance!!) {
        val widgetDimenDp = if (this.resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            getWidgetOption(widgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        } else {
            getWidgetOption(widgetId, AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        }
        // Width leaves this method already in pixels, so callers must not convert it again.
        return dpToPxFloat(widgetDimenDp).toInt()
    }

    fun getWidgetSize(widgetId: Int): Pair<Int, Int> = with(WidgetApp.instance!!) {
        val isPortrait = this.resources.configuration.orientation == ORIENTATION_PORTRAIT
        val widthDp = getWidthForOrientation(widgetId)
        val heightDp = getHeightForOrientation(isPortrait, widgetId)
        val width = widthDp
        // Only the height is converted here, because widthDp already holds pixels from
        // getWidthForOrientation.
        val height = dpToPx(heightDp)
        return width to height
    }

    fun getPixelHeight(widgetId: Int): Int = with(WidgetApp.instance!!) {
        val widgetDimenDp =
            getHeightForOrientation(this.resources.configuration.orientation == ORIENTATION_PORTRAIT,
                widgetId)
        return dpToPx(widgetDimenDp)
    }

    fun getItemHeight(): Int = with(WidgetApp.instance!!) {
        val listItemPadding = resources.getDimensionPixelSize(R.dimen.widget_margin_horiz)
        val listItemContentHeight = resources.getDimensionPixelSize(R.dimen.widget_list_item_height)
        // Padding is counted on both sides of the item; e.g. 64 px of content and an 8 px margin
        // give 80 px.
        return listItemContentHeight + listItemPadding * 2
    }

    fun getImageWidth(widgetId: Int): Int {
        with(WidgetApp.instance!!) {
            val widgetWidth =
                if (getWidthForOrientation(widgetId) == 0) resources.getDimensionPixelSize(R.dimen.widget_img_width_default)
                else getWidthForOrientation(widgetId) / 2
            return widgetWidth
        }
    }

    private fun getWidgetOption(widgetId: Int, key: String): Int =
        appWidgetManager.getAppWidgetOptions(widgetId).getInt(key, 0)

    private fun isPackageEnabled(context: Context, packageToStart: String): Boolean {
        var squirrelEnabled = true
        try {
            context.packageManager.getApplicationInfo(packageToStart, 0).let {
                squirrelEnabled = it.enabled
            }
        } catch (e: PackageManager.NameNotFoundException) {
            val intent = Intent(context.resources.getString(R.string.shared_broadcast_request_feed_action))
            squirrelEnabled = intent.resolveActivity(context.packageManager) != null
        }
        return squirrelEnabled
    }

    fun launchPackage(context: Context, packageToStart: String) {
        // A disabled package, or one with no launch intent, sends the user to the store instead.
        val squirrelLaunch = if (isPackageEnabled(context, packageToStart)) {
            context.packageManager.getLaunchIntentForPackage(packageToStart)
        } else null
        if (squirrelLaunch != null) {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an activity.
            squirrelLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(squirrelLaunch)
        } else {
            StoreLauncher.launchStore(context, packageToStart)
        }
    }
}
