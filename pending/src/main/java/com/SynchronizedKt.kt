package com

@InternalApi
fun noOp() {}

@InternalApi
inline fun <T> withLock(lock: Any, block: () -> T): T =
    synchronized(lock) {
        block()
    }
