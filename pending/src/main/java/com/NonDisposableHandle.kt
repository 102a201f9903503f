package com

/**
 * Handle that does nothing when disposed and never handles a child's cancellation.
 */
@InternalApi
object NonDisposableHandle : DisposableHandle, ChildHandle {
    /**
     * Disposing releases nothing, so it may be called any number of times.
     */
    override fun dispose() {}
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
