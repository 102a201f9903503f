package com

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Grows or shrinks a view's width and height from their size when the animation starts to
 * targetSize px (the reaction icons' bubble). The size is read at start, so an animation started
 * half way through another goes on from where that one left the view.
 */
class BubbleAnimation(private val view: View, private val targetSize: Int) : Animation() {

    private var startWidth = 0
    private var startHeight = 0

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        startWidth = if (view.layoutParams != null && view.layoutParams.width > 0) view.layoutParams.width else width
        startHeight = if (view.layoutParams != null && view.layoutParams.height > 0) view.layoutParams.height else height
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val params = view.layoutParams ?: return
        params.width = (startWidth + (targetSize - startWidth) * interpolatedTime).toInt()
        params.height = (startHeight + (targetSize - startHeight) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
