package com

import kotlin.coroutines.CoroutineContext

internal open class ExceptionForwardingJob(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractJob<Unit>(parentContext, active) {

    /**
     * Every job exception goes to CrashLogger with this job's context, and returning true reports
     * it as handled.
     */
    override fun handleJobException(exception: Throwable): Boolean {
        CrashLogger.handle(context, exception)
        return true
    }
}
