/*
 * TextInputEditText that applies the typeface returned by regular() from every constructor,
 * whether it is created in code or inflated from XML.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import ru.belrolia.reader5.util.TypefaceHelperKt.regular

class RegEditText : TextInputEditText {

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
