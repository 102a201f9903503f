/*
 * Starts or resumes coroutines through Dispatch.resumeCancellableWith. Any throwable raised while
 * creating, intercepting or dispatching goes to the completion continuation as a failure, so the
 * caller itself never sees it.
 */
package com

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

/**
 * Creates the coroutine with receiver bound, intercepts it so its dispatcher applies, and resumes
 * it with Unit. onCancellation is passed through.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null
) = try {
    createCoroutineUnintercepted(receiver, completion)
        .intercepted().let { continuation ->
            Dispatch.resumeCancellableWith(continuation, Result.success(Unit), onCancellation)
        }
} catch (e: Throwable) {
    completion.resumeWithException(e)
}

/**
 * If block throws, the exception resumes completion instead of propagating.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun runAndResume(
    completion: Continuation<*>,
    block: () -> Unit,
) = try {
    block()
} catch (e: Throwable) {
    completion.resumeWithException(e)
}

/**
 * Takes an already created continuation and only intercepts and dispatches it.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun resumeCancellable(
    continuation: Continuation<Unit>,
    completion: Continuation<*>,
) = try {
    continuation.intercepted().let { dispatched ->
        Dispatch.resumeCancellableWith(dispatched, Result.success(Unit))
    }
} catch (e: Throwable) {
    completion.resumeWithException(e)
}

/**
 * Variant for a suspend lambda without a receiver and without an onCancellation callback.
 */
@InternalApi
fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) = try {
    createCoroutineUnintercepted(completion)
        .intercepted().let { continuation ->
            Dispatch.resumeCancellableWith(continuation, Result.success(Unit))
        }
} catch (e: Throwable) {
    completion.resumeWithException(e)
}
