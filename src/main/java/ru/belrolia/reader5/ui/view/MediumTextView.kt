/*
 * A text view whose three constructors all set the medium typeface; because init runs after the
 * superclass constructor, this replaces any font given in XML attributes.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.belrolia.reader5.util.TypefaceHelperKt.medium

class MediumTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    private fun init(context: Context) {
        typeface = medium()
    }
}
