/*
 * Sizes a HackyViewPager so that its height follows its width. An XML attribute picks a fixed
 * ratio, which setRequiredAspectRation can replace. onMeasure measures with the width spec on both
 * sides, then sets the height from that ratio. With no ratio it uses 9/16 when the orientation
 * check passes, and otherwise makes the height equal to the width.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.util.AttributeSet
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import com.DisplayUtils
import ru.belrolia.reader.R

class SizedViewPager : HackyViewPager {

    constructor(context: Context?): super(context)

    constructor(context: Context, attrs: AttributeSet ?) : super(context, attrs) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SizedViewPager, 0, 0)
        val requiredAspectRatioId = try {
            typedArray.getInteger(0, 0)
        } finally {
            typedArray.recycle()
        }
        // Attribute value 1 makes the height 2/3 of the width, 2 makes it 9/16, and any other
        // value leaves no fixed ratio.
        requiredAspect = when (requiredAspectRatioId) {
            1 -> {
                2.0 / 3.0
            }
            2 -> {
                9.0 / 16.0
            }
            else -> {
                null
            }
        }
    }

    /**
     * This initializer runs before the secondary constructor body, so the value read from
     * attributes above is not overwritten with null.
     */
    private var requiredAspect: Double? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // measured with the width spec for both sides, the height is then derived from the width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        val targetWidth = measuredWidth
        val height = measuredHeight
        val newHeight: Int
        if (requiredAspect != null) {
            // For example, width 1080 with ratio 2/3 gives height 720, and setMeasuredDimension is
            // called only when that differs from the measured height.
            val calculatedNewHeight = (targetWidth * requiredAspect!!).toInt()
            if (calculatedNewHeight != height) {
                newHeight = calculatedNewHeight
                setMeasuredDimension(targetWidth, newHeight)
            }
        } else if (!isInEditMode && DisplayUtils.getOrientation(context) != 1) {
            // Width 1080 gives 607, since toInt truncates 607.5.
            val calculatedNewHeight = (targetWidth * (9.0 / 16.0)).toInt()
            if (calculatedNewHeight != height) {
                newHeight = calculatedNewHeight
                setMeasuredDimension(targetWidth, newHeight)
            }
        } else {
            if (targetWidth != height) {
                newHeight = targetWidth
                setMeasuredDimension(targetWidth, newHeight)
            }
        }
    }

    /**
     * The new ratio is read on the next measure pass, and nothing here asks for a new layout.
     */
    fun setRequiredAspectRation(aspect: Double) {
        requiredAspect = aspect
    }
}
