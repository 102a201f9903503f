package com

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement for article text: a tap that ends on a link asks the controller first, and only
 * links it does not handle get the default handling (an ACTION_VIEW of the URL).
 */
class ArticleMovementMethod(private val controller: LinkClickController) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            if (layout != null) {
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                val links = buffer.getSpans(offset, offset, URLSpan::class.java)
                if (links.isNotEmpty() && controller.onLinkClicked(links[0].url)) {
                    return true
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
