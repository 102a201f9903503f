/*
 * Sets the italic sans-serif system typeface once constructed, replacing any typeface its XML
 * attributes or style gave it.
 */
package ru.belrolia.radioSp21.textview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text in the regular italic face.
 */
open class ItalicTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC)
    }
}
