/*
 * An AutoCompleteTextView that sets the medium typeface from TypefaceHelperKt in each of its four
 * constructors, so the font is the same whether the view is inflated from XML or built in code.
 * The four-argument form needs Lollipop or later.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.AutoCompleteTextView
import androidx.annotation.RequiresApi
import ru.belrolia.reader5.util.TypefaceHelperKt.medium

class MediumAutoCompleteTextView : AutoCompleteTextView {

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

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context)
    }

    /**
     * Runs after the superclass constructor, so this typeface replaces any font set through XML
     * attributes.
     */
    private fun init(context: Context) {
        typeface = medium()
    }
}
