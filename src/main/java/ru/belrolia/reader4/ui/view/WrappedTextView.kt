/*
 * A text view that accessibility services skip, and whose attach, detach, focus, pre-draw, touch
 * and long-click callbacks run the framework code inside try/catch, so any Exception thrown there
 * is dropped. Callbacks that must return a Boolean return false when the call failed.
 */
package ru.belrolia.reader4.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class WrappedTextView : androidx.appcompat.widget.AppCompatTextView {
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    ) {
        // Each constructor sets this flag, because inflation or code may use any of them.
        importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!,
        attrs
    ) {
        importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    constructor(context: Context?) : super(context!!) {
        importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    public override fun onAttachedToWindow() {
        try {
            super.onAttachedToWindow()
        } catch (e: Exception) {
        }
    }

    public override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
        } catch (e: Exception) {
        }
    }

    public override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        try {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        } catch (e: Exception) {
        }
    }

    override fun onPreDraw(): Boolean {
        try {
            return super.onPreDraw()
        } catch (e: Exception) {
        }
        // Reached only after an exception, and a false pre-draw result cancels the current draw
        // pass.
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            return super.onTouchEvent(event)
        } catch (e: Exception) {
        }
        // Returning false after a failure marks the touch as not handled, so it is not consumed by
        // this view.
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        try {
            super.onWindowFocusChanged(hasFocus)
        } catch (e: Exception) {
        }
    }

    override fun performLongClick(): Boolean {
        try {
            return super.performLongClick()
        } catch (e: Exception) {
        }
        // False after an exception reports the long click as not handled.
        return false
    }
}
