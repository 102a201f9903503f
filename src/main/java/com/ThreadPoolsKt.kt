/*
 * Creates dispatchers backed by a fixed pool of named threads. The single-thread version is simply
 * a pool of one.
 */
package com

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ThreadPoolDispatcher as FixedThreadPoolDispatcher

@ExperimentalApi2
internal fun newFixedThreadPoolContext(nThreads: Int,  name: String): ExecutorCoroutineDispatcher {
    // A zero or negative count throws IllegalArgumentException before any pool is created.
    require(nThreads >= 1) { "Expected at least one thread, but $nThreads specified" }
    return FixedThreadPoolDispatcher(nThreads, name)
}

@ExperimentalApi2
public fun newSingleThreadContext(name: String): ExecutorCoroutineDispatcher = newFixedThreadPoolContext(1, name)
