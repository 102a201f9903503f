package com

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadLocalElement
import kotlinx.coroutines.internal.ThreadLocalKey

// Fails when this thread-local has no element in the current coroutine context.
public suspend inline fun ThreadLocal<*>.ensurePresent() {
   check(coroutineContext[ThreadLocalKey(this)] != null) {
        "ThreadLocal ${this} is missing from context $coroutineContext"
    }
}

/**
 * Looks up the element keyed by this thread-local in the calling coroutine's context, not the
 * thread's current value.
 */
public suspend inline fun ThreadLocal<*>.isPresent(): Boolean = coroutineContext[ThreadLocalKey(this)] != null

/**
 * Makes an instance of [ThreadContextElement] for the specified thread-local variable.
 *
 * @param value the value to be put into the thread-local. Default is the current value.
 */
public fun <T> ThreadLocal<T>.asContextElement(value: T = get()): ThreadContextElement<T> =
    ThreadLocalElement(value, this)
