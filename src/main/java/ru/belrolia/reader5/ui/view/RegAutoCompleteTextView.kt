/*
 * Auto-complete text field that sets its typeface to the one returned by regular() in every
 * constructor, so instances built in code or inflated from XML share that font.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import ru.belrolia.reader5.util.TypefaceHelperKt.regular

class RegAutoCompleteTextView : AppCompatAutoCompleteTextView {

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
        // Set after super, so it replaces any typeface given by XML attributes.
        typeface = regular()
    }
}
