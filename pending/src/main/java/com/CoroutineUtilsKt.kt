/*
 * Coroutine context helpers: newCoroutineContext merges a scope's context with an extra one,
 * withThreadContext brackets a block with thread-context setup and restore, and a system property
 * read at load time chooses which dispatcher createDefaultDispatcher returns.
 */
package com

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CommonPool
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

const val SCHEDULER_PROPERTY = "kotlinx.coroutines.scheduler"

const val DEBUG_SEPARATOR = " @"

// Adds the default dispatcher when the combined context has no interceptor of its own
@InternalCoroutinesApi
public fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = coroutineContext + context
    return if (combined !== CoroutineDispatchers.getDefault() && combined[CoroutineInterceptor.KEY] == null)
        combined + CoroutineDispatchers.getDefault() else combined
}

internal inline fun <T> withThreadContext(context: CoroutineContext, countOrElement: Any?, block: () -> T): T {
    // restoreThreadContext gets back the value that updateThreadContext returned, and the finally
    // block runs it whether block returns or throws.
    val oldValue = updateThreadContext(context, countOrElement)
    try {
        return block()
    } finally {
        restoreThreadContext(context, oldValue)
    }
}

internal fun createDefaultDispatcher(): CoroutineDispatcher =
    if (useCoroutinesScheduler) DefaultScheduler else CommonPool

public val CoroutineContext.coroutineName: String?
    get() = null

/**
 * An unrecognized value such as "yes" makes this initializer throw; "off" selects CommonPool,
 * while a null result or "on" selects DefaultScheduler.
 */
internal val useCoroutinesScheduler: Boolean = readSystemProperty(SCHEDULER_PROPERTY).let { value ->
    when (value) {
        null, "", "on" -> true
        "off" -> false
        else -> error("System property '$SCHEDULER_PROPERTY' has unrecognized value '$value'")
    }
}
