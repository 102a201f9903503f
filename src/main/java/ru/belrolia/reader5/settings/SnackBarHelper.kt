/*
 * Restyles a Snackbar with 12-pixel margins, a drawable background and a 6-pixel corner radius.
 */
package ru.belrolia.reader5.settings

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ViewUtils
import com.google.android.material.snackbar.Snackbar
import ru.belrolia.reader.R

fun Snackbar.config(context: Context) {
    // Requires margin layout params; the params are reassigned so the new margins take effect.
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(12, 12, 12, 12)
    view.layoutParams = params
    view.background = ContextCompat.getDrawable(context, R.drawable.bg_snackbar)
    ViewUtils.setCornerRadius(view, 6f)
}
