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
}

fun Context.resolveColor(resId: Int): Int = ContextColorResolver.resolveColor(this, resId)

fun Context.resolveDrawable(resId: Int): Drawable? = ContextColorResolver.resolveDrawable(this, resId)

/**
 * This many dp in pixels of the screen.
 */
fun Int.dpToPx(): Int = DisplayUtils.dpToPx(this.toFloat())
