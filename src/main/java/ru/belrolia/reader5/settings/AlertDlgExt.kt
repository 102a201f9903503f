/*
 * Restyles a shown AlertDialog: title, message and both buttons get app typefaces, theme-resolved
 * text colours and scaled styles. Title and message use label_primary with the medium and regular
 * faces. Buttons use tint_primary, the regular face and mixed case. The dialog should already be
 * shown so that these views exist.
 */
package ru.belrolia.reader5.settings

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ContextColorResolver
import ru.belrolia.reader.R
import ru.belrolia.reader5.util.TypefaceHelperKt.medium
import ru.belrolia.reader5.util.TypefaceHelperKt.regular
import androidx.core.content.ContextCompat

fun AlertDialog.setTypefaceInDialog() {
    val defaultColor = R.color.label_primary

    // The title is looked up by the onesignal R id. Like the message below, it is skipped when the
    // view is not found.
    findViewById<TextView>(com.onesignal.R.id.alertTitle)?.apply {
        typeface = medium()
        setTextColor(ContextColorResolver.resolveColor(context, defaultColor))
        applyScaledFont(R.style.header_4)
    }
    findViewById<TextView>(android.R.id.message)?.apply {
        typeface = regular()
        setTextColor(ContextColorResolver.resolveColor(context, defaultColor))
        applyScaledFont(R.style.body)
    }
    // Unlike the title and message, both buttons are used without a null check, so the dialog must
    // have created them.
    getButton(AlertDialog.BUTTON_POSITIVE).apply {
        isAllCaps = false
        typeface = regular()
        setTextColor(ContextColorResolver.resolveColor(context, R.color.tint_primary))
        applyScaledFont(R.style.body)
    }
    getButton(AlertDialog.BUTTON_NEGATIVE).apply {
        isAllCaps = false
        typeface = regular()
        setTextColor(ContextColorResolver.resolveColor(context, R.color.tint_primary))
        applyScaledFont(R.style.body)
    }
}
