/*
 * Converts between dp and pixels using display density, reports screen size in pixels from the
 * application's resources or in dp from a given context, and shows or hides the soft keyboard for
 * a view.
 */
package ru.belrolia.reader5.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import ru.belrolia.reader4.ReaderApp

object ScreenUtils {
    fun pxFromDp(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    fun dpFromPx(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.density
    }

    fun scrWPx(): Int {
        return ReaderApp.getInstance().resources.displayMetrics.widthPixels
    }

    fun scrHPx(): Int {
        return ReaderApp.getInstance().resources.displayMetrics.heightPixels
    }

    fun scrW(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        // The width in dp is truncated toward zero, e.g. 1080 px at density 2.75 is about 392.7
        // and returns 392.
        return (displayMetrics.widthPixels / displayMetrics.density).toInt()
    }

    fun showKeyboard(view: View) {
        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun hideKeyboard(view: View) {
        try {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
