/*
 * Coroutine builders and context switching for Scope2. launch and async derive a child context,
 * choose a lazy or eager coroutine by the start mode, start it with the block and return it as the
 * handle. withContext suspends the caller and runs a block in the caller's context merged with the
 * given one, taking one of three paths depending on how much the context changed.
 * runWithDispatcher and withDispatcher both hand the block to dispatchBlock.
 */
package com

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DeferredCoroutine
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

@JvmField internal val CALL_DEFAULT: Int = 0

@JvmField internal val CALL_UNDISPATCHED: Int = 1

@JvmField internal val CALL_ATOMIC: Int = 2
fun Scope2.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend Scope2.() -> Unit
): ParentJob {
    val newContext =
        newCoroutineContext(
            context
        )
    // A lazy start stores the block inside LazyCoroutine so it can run later; every other mode
    // uses ExceptionForwardingJob, which receives the block only through start.
    val coroutine =
        if (start.isLazy) LazyCoroutine(
            newContext,
            block
        ) else ExceptionForwardingJob(
            newContext, true
        )
    // The coroutine is both the receiver of start and the block's receiver, so the block runs with
    // the new coroutine as its Scope2, and the same object is returned as the ParentJob.
    coroutine.start(start, coroutine, block)
    return coroutine
}
fun <T> Scope2.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend Scope2.() -> T
): DeferredValue<T> {
    val newContext =
        newCoroutineContext(
            context
        )
    // Same lazy/eager split as launch, but the eager case is a DeferredCoroutine whose result
    // comes back through the returned DeferredValue.
    val coroutine =
        if (start.isLazy) LazyDeferredCoroutine(
            newContext,
            block
        ) else DeferredCoroutine<T>(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}
suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend Scope2.() -> T
): T {
    return suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        val oldContext = uCont.context
        // Elements of context override same-keyed elements of the caller's context; an empty
        // context leaves oldContext itself, which is what the identity check below relies on.
        val newContext = oldContext + context
        // always check for cancellation of new context
        SuspendUtils.checkContextActive(newContext)
        // FAST PATH #1 -- new context is the same as the old one
        if (newContext === oldContext) {
            val coroutine: ScopeCoroutine<T> = ScopeCoroutine(newContext, uCont)
            return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
        }
        // FAST PATH #2 -- the new dispatcher is the same as the old one (something else changed)
        if (newContext[ContextInterceptor] == oldContext[ContextInterceptor]) {
            val coroutine: ScopeCoroutine<T> =
                UndispatchedScope(newContext, uCont)
            // The interceptor is unchanged, so the block starts on the current thread without
            // dispatch; thread-context elements are installed first and restored in finally even
            // when the block throws.
            val oldValue = updateThreadContext(newContext, null)
            try {
                return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                restoreThreadContext(
                    newContext,
                    oldValue
                )
            }
        }
        // SLOW PATH -- use new dispatcher
        val coroutine = DispatchedCoroutine(newContext, uCont)
        // The parent job is linked before the block starts; getResult yields either the finished
        // value or the suspension marker expected by suspendCoroutineUninterceptedOrReturn.
        coroutine.initParentJob()
        block.startBlock(coroutine, coroutine)
        coroutine.getResult()
    }
}
internal suspend fun <T> runWithDispatcher(
    dispatcher: CoroutineDispatcher,
    block: suspend Scope2.() -> T
): T {
    val result = dispatchBlock(dispatcher, block)
    return result
}
suspend fun <T> CoroutineDispatcher.withDispatcher(block: suspend Scope2.() -> T): T =
    dispatchBlock(this, block)
