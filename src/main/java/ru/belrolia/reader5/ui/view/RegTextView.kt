/*
 * A text view that replaces whatever typeface its style or attributes gave it with the one
 * returned by regular(), set once from each constructor after the superclass has applied its
 * attributes.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.belrolia.reader5.util.TypefaceHelperKt.regular

class RegTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        typeface = regular()
    }
}
