/*
 * An image view that starts hidden (GONE) whichever of its three constructors builds it, and
 * exposes public margin, parent layout, background view and initial Y fields for callers to set. A
 * private extension reads any view's vertical position on screen.
 */
package ru.belrolia.sp21.ui.views.decoration

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView

class TopTriangleDecor : androidx.appcompat.widget.AppCompatImageView {

    var topMargin: Int = 0
    var bottomMargin: Int = 0
    var leftMargin: Int = 0
    var rightMargin: Int = 0
    var parentView:RelativeLayout? = null
    var topBg:View? = null
    val TAG:String = "TopTriangleDecor"
    /**
     * Starts at Int.MIN_VALUE rather than 0, so a real Y of 0 stays distinct from a value never
     * set.
     */
    var initialY: Int = Int.MIN_VALUE


    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    private fun init(context: Context) {
        this.visibility = View.GONE
    }

    /**
     * getLocationOnScreen fills the array as x then y, so index 1 is the vertical screen
     * coordinate.
     */
    private fun View.getScreenY(): Int {
        val screenLocation = IntArray(2)
        getLocationOnScreen(screenLocation)
        return screenLocation[1]
    }

}
