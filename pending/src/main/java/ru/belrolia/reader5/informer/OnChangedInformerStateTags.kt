package ru.belrolia.reader5.informer

import android.view.View

import com.DisplayUtils

class OnChangedInformerStateTags(private val marginView: View) : IOnChangedInformerStateListener {
    private val marginInformer = 15
    private val informerH = 50
    /**
     * 50 + 15 = 65 dp, converted to pixels once, when the object is built.
     */
    private val informerVisibleMargin = DisplayUtils.dpToPx((informerH + marginInformer).toFloat())
    private val informerInvisibleMargin = 1

    override fun onChangedState(visible: Boolean) {
        marginView.layoutParams.height = if (visible) informerVisibleMargin else informerInvisibleMargin;
        // Changing layoutParams in place has no effect until layout is requested.
        marginView.requestLayout();
    }
}
