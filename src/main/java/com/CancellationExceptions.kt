/*
 * Builds CancellationException instances that carry a cause, attaching it through initCause since
 * the constructor takes only a message.
 */
package com

import java.util.concurrent.CancellationException

/**
 * Creates a [CancellationException] with the specified [message] and [cause].
 */
@ExperimentalFeature
@SinceKotlin("1.4")
public fun CancellationException(message: String?, cause: Throwable?): CancellationException =
    CancellationException(message).also { it.initCause(cause) }

/**
 * Uses the cause's toString as message, so a null cause gives a null message.
 */
@ExperimentalFeature
@SinceKotlin("1.4")
public fun CancellationException(cause: Throwable?): CancellationException =
    CancellationException(cause?.toString()).also { it.initCause(cause) }

@SinceKotlin("1.4")
public fun isCancellationApi() {}
