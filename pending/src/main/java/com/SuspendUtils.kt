/*
 * A suspending yield that first throws if the context's ParentJob is no longer active, then
 * re-dispatches the continuation so that other queued work can run. checkContextActive is the
 * cancellation check run before anything else.
 */
package com

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public fun checkContextActive(ctx: CoroutineContext) {
    ctx[ParentJob]?.let { if (!it.isActive) throw it.cancellationException }
}

public suspend fun yieldUnlessCancelled() {
    return suspendCoroutineUninterceptedOrReturn {
        val ctx = it.context
        checkContextActive(ctx)

        // Without a DispatchedContinuation there is no dispatcher to yield to, so the function
        // returns Unit at once without suspending.
        val cont = it.intercepted() as? DispatchedContinuation<Unit> ?: return@suspendCoroutineUninterceptedOrReturn Unit
        // When no dispatch is needed, a YieldContext is added so the dispatcher can flag itself as
        // unconfined. In that case yieldUndispatched decides whether the call suspends.
        if (!cont.dispatcher.isDispatchNeeded(ctx)) YieldContext().let { yc ->
            cont.resumeCancellableWith(ctx + yc, Unit)
            if (yc.dispatcherWasUnconfined)
                return@suspendCoroutineUninterceptedOrReturn if (cont.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
            return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
        }
        cont.resumeCancellableWith(ctx, Unit)
        return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
    }
}
