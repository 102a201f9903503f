/*
 * Runs flow collection in a target coroutine context without dispatching. Collectors are wrapped
 * unless they are already SafeFlowCollector or CancellableFlow. withUndispatchedContext sets that
 * context's thread elements, starts the block on the current thread, and restores the elements
 * afterwards.
 */
package com

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext

public fun <T> FlowCollector<T>.asUndispatchedCollector(emitContext: CoroutineContext): FlowCollector<T> =
        if (this is SafeFlowCollector<*> || this is CancellableFlow<*>) this
        else UndispatchedContextCollector(this, emitContext)

public suspend fun <T, V> withUndispatchedContext(
    newContext: CoroutineContext,
    value: V,
    // Thread context elements declared by the target coroutine context
    countOrElement: Any = threadContextElements(newContext),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldValue = updateThreadContext(newContext, countOrElement)
    try {
        // The block starts on this thread, and its continuation reports newContext as its context.
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(uCont, newContext))
    } finally {
        // Runs even when the block suspends or throws, so the thread's old element values always
        // come back.
        restoreThreadContext(newContext, oldValue)
    }
}

public fun <T> undispatchedCollector(c: FlowCollector<T>, context: CoroutineContext): FlowCollector<T> {
    return c.asUndispatchedCollector(context)
}

/**
 * An existing ChannelFlow is reused rather than wrapped again.
 */
internal fun <T> Flow<T>.asChannelFlow(): ChannelFlow<T> =
        this as? ChannelFlow ?: ChannelFlowBuilder(this)
