/*
 * Adapts a DisposableHandle into a cancellation handler: invoking it or cancelling it disposes the
 * handle, and the cause is ignored.
 */
package com

private class DisposeOnCancel(private val handle: DisposableHandle) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    override fun onCancellation(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString(): String = "DisposeOnCancel[$handle]"
}
