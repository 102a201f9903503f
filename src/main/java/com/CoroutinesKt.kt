/*
 * Reinterprets a function that takes a Continuation as one whose parameter is exactly Continuation
 * of R, using an unchecked cast that creates no wrapper.
 */
package com

import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function1 as BodyFunction

@ExperimentalFeature
@SinceKotlin("1.2")
internal fun <R> asSuspendBlock(block: BodyFunction<in Continuation<R>, Any?>): BodyFunction<Continuation<R>, Any?> =
    block as BodyFunction<Continuation<R>, Any?>
