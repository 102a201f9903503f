package com

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * A turning circular spinner shown in a view: the image of an ImageView, the indeterminate
 * drawable of a ProgressBar, or the background of any other view. strokeWidthDp and sizeDp are in
 * dp (sizeDp is the spinner's outer diameter), paddingPx in px inside that diameter. Without a
 * color the spinner keeps CircularProgressDrawable's default colors.
 */
class SpinnerDrawable @JvmOverloads constructor(
    private val view: View,
    @ColorRes colorRes: Int = 0,
    strokeWidthDp: Float = 2.5f,
    sizeDp: Float = 40.0f,
    paddingPx: Int = 0
) {

    val drawable = CircularProgressDrawable(view.context)

    init {
        val density = view.resources.displayMetrics.density
        if (colorRes != 0) {
            drawable.setColorSchemeColors(ContextCompat.getColor(view.context, colorRes))
        }
        drawable.strokeWidth = strokeWidthDp * density
        // The stroke is drawn centred on the radius, so half of it is taken off the radius.
        drawable.centerRadius = ((sizeDp * density - 2 * paddingPx - drawable.strokeWidth) / 2f).coerceAtLeast(1f)
        when (view) {
            is ImageView -> view.setImageDrawable(drawable)
            is ProgressBar -> view.indeterminateDrawable = drawable
            else -> view.background = drawable
        }
    }

    fun start() {
        view.visibility = View.VISIBLE
        drawable.start()
    }

    fun stop() {
        drawable.stop()
        view.visibility = View.GONE
    }
}
