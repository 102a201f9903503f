/*
 * A Runnable that, when run, cancels the DelayedHandlerTask it holds.
 */
package com

internal class DelayedRunnable(@JvmField val mEvent: DelayedHandlerTask) : Runnable {
    override fun run() {
        mEvent.cancel()
    }
}
