/*
 * Sets the normal sans-serif system typeface once constructed, the same face
 * RegularSputnikTextView sets, replacing any typeface from attributes.
 */
package ru.belrolia.radioSp21.textview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Body text in the regular face.
 */
open class RegularTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    }
}
