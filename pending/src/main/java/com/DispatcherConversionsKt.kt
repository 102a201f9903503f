package com

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Converts this dispatcher to an instance of [Executor] interface.
 * For an [ExecutorCoroutineDispatcher] its underlying executor is returned.
 */
public fun CoroutineDispatcher.asExecutor(): Executor {

    // An executor-backed dispatcher hands out its own executor, so no extra wrapper layer is
    // added.
    val dispatcher = this as? ExecutorCoroutineDispatcher
    return dispatcher?.executor ?: DispatcherBackedExecutor(this)
}

/**
 * Converts an instance of [Executor] to an implementation of [CoroutineDispatcher].
 * An executor obtained from [asExecutor] gives back its original dispatcher.
 */
@JvmName("from")
public fun Executor.asCoroutineDispatcher(): CoroutineDispatcher {

    // Unwrapping here makes the dispatcher-to-executor round trip return the same dispatcher
    // instance.
    val delegate = this as? DispatcherBackedExecutor
    return delegate?.dispatcher ?: ExecutorBackedDispatcher(this)
}

/**
 * Converts an instance of [ExecutorService] to an implementation of [ExecutorCoroutineDispatcher].
 */
@JvmName("from")
public fun ExecutorService.asCoroutineDispatcher(): ExecutorCoroutineDispatcher {
    // Always wraps, with no unwrapping. Java sees both overloads as from, told apart by parameter
    // type.
    return ExecutorBackedDispatcher(this)
}
