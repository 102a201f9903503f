package com

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * This is a thin entry point that only delegates to probeCoroutineCreated.
 */
fun <T> wrapCompletion(completion: Continuation<T>): Continuation<T> =
    probeCoroutineCreated(completion)
