/*
 * Builds, checks and cancels coroutine scopes of type Scope2, using the ParentJob element of a
 * scope's context as the handle for cancellation and activity checks. createScope adds a job when
 * the context lacks one, and mainScope starts with a supervisor job, so cancelScope works on both
 * scopes. runInScope starts a block in a new ScopeContinuation built on the caller's own context.
 * A scope with no job reports itself as active.
 */
@file:JvmName("ScopeUtils")

package com

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun Scope2.cancelScope(cause: CancellationException? = null) {
    // error throws IllegalStateException, so cancelling a scope whose context has no ParentJob
    // fails instead of doing nothing.
    val job = coroutineContext[ParentJob] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

suspend fun <R> runInScope(block: suspend Scope2.() -> R): R {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val scopeContinuation = ScopeContinuation(continuation.context, continuation)
        scopeContinuation.startInPlace(scopeContinuation, block)
    }
}

fun Scope2.cancelWithMessage(message: String, cause: Throwable? = null) {
    return cancelScope(newCancellationException(message, cause))
}

fun createScope(context: CoroutineContext): Scope2 {
    return context.let {
        // An existing job is kept, so the new scope stays tied to it; job() is added only when
        // none is present.
        val jobContext: CoroutineContext = if (it[ParentJob] == null) {
            it + job()
        } else {
            it
        }
        ScopeImpl(jobContext)
    }
}

fun mainScope(): Scope2 = ScopeImpl(supervisorJob() + Dispatchers.Main)

suspend fun currentContext(): CoroutineContext {
    return coroutineContext
}

suspend inline fun inlineCurrentContext(): CoroutineContext = coroutineContext

fun Scope2.ensureActive() = coroutineContext.checkActive()

val Scope2.isScopeActive: Boolean
    get() = coroutineContext[ParentJob]?.isActive ?: true

inline fun Scope2.touch() {}

inline operator fun Scope2.plus(context: CoroutineContext): Scope2 = ScopeImpl(this.coroutineContext + context)
