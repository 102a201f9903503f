package com

import android.view.View
import android.widget.FrameLayout

/**
 * Gives the poll's cover group the height of the poll group laid over it, so the cover fills the
 * whole card; a group not measured yet (height 0) is left as it is.
 */
class PollLayoutAdjuster(
    private val bgGroupView: FrameLayout,
    private val pollGroupView: View
) : Runnable {
    override fun run() {
        val height = pollGroupView.height
        if (height <= 0) return
        val params = bgGroupView.layoutParams ?: return
        if (params.height != height) {
            params.height = height
            bgGroupView.layoutParams = params
        }
    }
}
