/*
 * Runnable base holding a submission time and context; the no-arg constructor uses time 0 and
 * TaskContexts.DEFAULT.
 */
package com

abstract class SubmittedTask(submissionTime: Long, taskContext: SchedulerTaskContext) : Runnable {

    @JvmField
    internal var submissionTime: Long = submissionTime

    @JvmField
    var context: SchedulerTaskContext = taskContext

    internal constructor() : this(0L, TaskContexts.DEFAULT)

    val mode: Int
        get() = context.taskMode

}
