package ru.belrolia.reader5.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import ru.belrolia.reader4.ui.view.ScaledImageView

/**
 * A ScaledImageView drawn inside a parallelogram: the top edge is shifted right and the bottom
 * edge left by slant times the height (the catalog's multimedia cards).
 */
open class ParallelogramImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScaledImageView(context, attrs, defStyle) {

    /**
     * Horizontal shift of the top edge as a share of the height; 0 draws a plain rectangle.
     */
    var slant: Float = DEFAULT_SLANT
        set(value) {
            field = value
            invalidate()
        }

    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val shift = (h * slant).coerceIn(0f, w / 2f)
        clipPath.reset()
        clipPath.moveTo(shift, 0f)
        clipPath.lineTo(w, 0f)
        clipPath.lineTo(w - shift, h)
        clipPath.lineTo(0f, h)
        clipPath.close()
        val saved = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(saved)
    }

    companion object {
        const val DEFAULT_SLANT = 0.15f
    }
}
