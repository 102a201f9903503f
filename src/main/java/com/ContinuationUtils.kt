package com

/**
 * This is a thin entry point that only delegates to CompletionWrapper.wrap.
 */
fun <T> wrapCompletion(completion: Continuation<T>): Continuation<T> =
    CompletionWrapper.wrap(completion)
