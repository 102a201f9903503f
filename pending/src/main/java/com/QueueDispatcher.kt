/*
 * Dispatches coroutine blocks by putting them on its own `TaskQueue`, and asks for dispatch
 * whenever `Main.immediate` would or tasks are still queued.
 */
package com

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

internal class QueueDispatcher : CoroutineDispatcher() {

    @JvmField
    val queue = TaskQueue()

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // A non-empty queue forces dispatch, so a resumed coroutine lines up behind queued blocks
        // instead of running inline ahead of them.
        return Dispatchers.Main.immediate.isDispatchNeeded(context) || !queue.isEmpty()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.enqueue(context, block)
    }
}
