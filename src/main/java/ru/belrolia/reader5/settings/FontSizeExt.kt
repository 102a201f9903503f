package ru.belrolia.reader5.settings

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/**
 * The font sizes the settings slider steps through (slider value 0..3), with the factor each
 * applies to the designed text size. The engine gets the constant's name under "FontSize".
 */
enum class RiaFontSize(val scale: Float) {
    S(1.0f),
    M(1.15f),
    L(1.3f),
    XL(1.5f)
}

/**
 * Raised when the user changes the font size, so screens built before rebuild their text.
 */
var riaFontChangedFlag = false

/**
 * The size chosen on the font settings screen; S until one is chosen.
 */
fun getRiaFontSize(): RiaFontSize {
    val values = RiaFontSize.values()
    val index = prefs().getFloat(FONT_SIZE, 0.0f).toInt().coerceIn(0, values.size - 1)
    return values[index]
}

/**
 * This size (px or sp, the unit is kept) times the user's font scale: 16 at size L gives 20.8.
 */
fun Int.getScaledFontSize(): Float = this * getRiaFontSize().scale

/**
 * Styles the text from a resource, scaled by the user's font size:
 * - a style (R.style): its textSize, textColor and bold textStyle;
 * - a dimension (R.dimen): the text size;
 * - a font (R.font): the typeface only, so repeated calls do not grow the text.
 * A null view (one the layout lacks) is left alone.
 */
fun TextView?.applyScaledFont(resId: Int) {
    if (this == null) return
    val scale = getRiaFontSize().scale
    when (resources.getResourceTypeName(resId)) {
        "style" -> {
            val attrs = context.obtainStyledAttributes(resId, STYLE_ATTRS)
            try {
                val size = attrs.getDimension(0, -1f)
                if (size > 0f) setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale)
                attrs.getColorStateList(2)?.let { setTextColor(it) }
                if (attrs.getInt(1, Typeface.NORMAL) and Typeface.BOLD != 0) {
                    setTypeface(typeface, Typeface.BOLD)
                }
            } finally {
                attrs.recycle()
            }
        }
        "dimen" -> setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(resId) * scale)
        "font" -> {
            ResourcesCompat.getFont(context, resId)?.let { typeface = it }
        }
    }
}

/**
 * The same with the view as an argument.
 */
@JvmName("applyScaledFontTo")
fun applyScaledFont(textView: TextView?, resId: Int) {
    textView.applyScaledFont(resId)
}

/**
 * Sorted by id, as obtainStyledAttributes needs: textSize (0), textStyle (1), textColor (2).
 */
private val STYLE_ATTRS = intArrayOf(android.R.attr.textSize, android.R.attr.textStyle, android.R.attr.textColor)
