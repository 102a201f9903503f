/*
 * Coroutine job whose failures are passed to `handleCoroutineException` with the job's own context
 * and are then reported as handled.
 */
package com

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine as AbstractJob
import kotlinx.coroutines.handleCoroutineException

internal open class ExceptionForwardingJob(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractJob<Unit>(parentContext, active) {

    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        // Returning true tells the coroutine machinery the exception was dealt with here.
        return true
    }
}
