/*
 * Small helpers: a no-op function and one that runs a block while holding lock's monitor and
 * returns its result.
 */
package com

import kotlinx.coroutines.InternalCoroutinesApi as InternalApi

@InternalApi
fun noOp() {}

@InternalApi
inline fun <T> withLock(lock: Any, block: () -> T): T =
    synchronized(lock) {
        block()
    }
