/*
 * Runs a select expression. The builder registers clauses on a SelectBuilderImpl tied to the
 * caller's continuation, then getResult either returns a value at once or signals suspension. A
 * builder exception goes to the scope first, and the scope is still queried for its result
 * afterwards.
 */
package com

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

private val defaultSelectInstance = SelectInstance()

val NOT_SELECTED: Any = Symbol("NOT_SELECTED")

val ALREADY_SELECTED: Any = Symbol("ALREADY_SELECTED")

private val UNDECIDED: Any = Symbol("UNDECIDED")

private val RESUMED: Any = Symbol("RESUMED")

suspend inline fun <R> select(crossinline builder: SelectBuilder<R>.() -> Unit): R =
    suspendCoroutineUninterceptedOrReturn { cont ->
        val scope = SelectBuilderImpl(cont)
        try {
            builder(scope)
        } catch (e: Throwable) {
            // The exception is passed to the scope instead of escaping here, so getResult below
            // still runs unless this call itself throws.
            scope.handleBuilderException(e)
        }
        val result = scope.getResult()
        return@suspendCoroutineUninterceptedOrReturn result
    }

/**
 * Converts a Double timeout with toDelayMillis and delegates to the other onTimeout overload with
 * the same block.
 */
fun <R> SelectBuilder<R>.onTimeout(timeout: Double, block: suspend () -> R): Unit =
    onTimeout(timeout.toDelayMillis(), block)
