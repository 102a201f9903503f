package ru.belrolia.radioSp21.textview

import android.content.Context
import android.util.AttributeSet

/**
 * A bold title whose lines get extra spacing, so a colored background behind the text does not
 * join between lines.
 */
class BoldSputnikTextViewWithColorSpacing @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : BoldSputnikTextView(context, attrs, defStyleAttr) {
    init {
        setLineSpacing(lineSpacingExtra, LINE_SPACING_MULTIPLIER)
    }

    companion object {
        private const val LINE_SPACING_MULTIPLIER = 1.15f
    }
}
