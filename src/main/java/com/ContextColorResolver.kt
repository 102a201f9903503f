package com

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Colors and drawables by resource id. A color id may also be a theme attribute (R.attr.*),
 * which is resolved in the context's theme.
 */
object ContextColorResolver {

    @JvmStatic
    fun resolveColor(context: Context, resId: Int): Int {
        if (context.resources.getResourceTypeName(resId) == "attr") {
            val value = TypedValue()
            context.theme.resolveAttribute(resId, value, true)
            return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
        }
        return ContextCompat.getColor(context, resId)
    }

    @JvmStatic
    fun resolveDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    /**
     * Called where a screen switches to its tablet layout. The quiz sizes its images from
     * DisplayUtils.isTablet() and QuizRadioGroup applies the tablet margins itself, so nothing is
     * left to change here.
     */
    @JvmStatic
    fun applyTabletLayout() {
    }
}

fun Context.resolveColor(resId: Int): Int = ContextColorResolver.resolveColor(this, resId)

fun Context.resolveDrawable(resId: Int): Drawable? = ContextColorResolver.resolveDrawable(this, resId)

/**
 * This many dp in pixels of the screen.
 */
fun Int.dpToPx(): Int = DisplayUtils.dpToPx(this.toFloat())
