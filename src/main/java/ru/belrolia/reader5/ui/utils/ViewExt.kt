/*
 * Extension helpers that toggle view visibility and report whether it changed, set up the action
 * bar's home button, and restyle the text views inside a toolbar.
 */
package ru.belrolia.reader5.ui.utils

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.annotation.ColorInt
import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.TypefaceHelperKt.bold

/**
 * Returns true only when visibility changes, and hiding uses GONE, so an INVISIBLE view passed
 * false becomes GONE and returns true.
 */
fun View.changeVisibility(isVisible: Boolean): Boolean {
    when (isVisible) {
        true -> {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                return true
            }
        }
        false -> {
            if (visibility != View.GONE) {
                visibility = View.GONE
                return true
            }
        }
    }
    return false
}
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun ActionBar.setupHomeButton(show: Boolean) {
    setHomeButtonEnabled(show)
    setDisplayShowHomeEnabled(show)
    setDisplayHomeAsUpEnabled(show)
}

fun Toolbar.setBestToolBarFont() {
    try {
        // Walks only the toolbar's direct children and gives each TextView a bold, scaled title
        // font; any exception silently ends the loop.
        for (i in 0 until childCount) {
            if(getChildAt(i) is TextView) {
                val currentTitleView = getChildAt(i) as TextView
                currentTitleView.typeface = bold()
                currentTitleView.applyScaledFont(R.dimen.catalog_title_item_title)
            }
        }
    } catch (e: Exception) {
        // ignore me
    }

}

fun Toolbar.setBestToolBarFontColor(@ColorInt color: Int) {
    try {
        for (i in 0 until childCount) {
            // Children that are not TextViews are skipped rather than cast.
            val currentTitleView = getChildAt(i) as? TextView ?: continue
            currentTitleView.setTextColor(color)
        }
    } catch (e: Exception) {
        // ignore me
    }
}
