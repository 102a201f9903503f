package com

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineBackgroundSpan

/**
 * LineBackgroundSpan to draw a "highlighter" style rect background for a text line.
 */
class HighlightSpan(private val backgroundColor: Int, private val padding: Int) :
    LineBackgroundSpan {
    /**
     * Reused on every draw call, so no Rect is allocated for each line drawn.
     */
    private val bounds: Rect = Rect()
    override fun drawBackground(
        c: Canvas, p: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lnum: Int
    ) {
        // get measured text width
        val textWidth: Int = Math.round(p.measureText(text, start, end))
        // The paint is shared with text drawing, so its colour is saved here and restored after
        // the rect is drawn.
        val paintColor: Int = p.color
        // Draw the background; the first line starts above its top, later lines start below it
        bounds[left - padding, top - if (lnum == 0) padding / 2 else -(padding / 2), left + textWidth + padding] =
            bottom + padding / 2
        p.color = backgroundColor
        c.drawRect(bounds, p)
        p.color = paintColor
    }
}
