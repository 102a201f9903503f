/*
 * Checks whether a thread is a coroutine scheduler worker and whether it holds a CPU permit;
 * non-worker threads give false.
 */
package com

import kotlinx.coroutines.scheduling.CoroutineScheduler

internal fun Thread.isSchedulerWorker() = this is CoroutineScheduler.Worker

internal fun Thread.mayNotBlock() =
    (this as? CoroutineScheduler.Worker)?.state == CoroutineScheduler.WorkerState.CPU_ACQUIRED
