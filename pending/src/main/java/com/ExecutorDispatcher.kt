/*
 * Runs coroutine tasks on `executor` and, when `useScheduler` is set, also runs delays and
 * timeouts on it. `dispatch` hands each runnable, decorated when a decorator is present, to the
 * executor. If the executor rejects the task, `dispatch` reports it and re-dispatches the task to
 * `Dispatchers.IO`. `scheduleResumeAfterDelay` and `invokeOnTimeout` try `scheduleTask` first and
 * fall back to `DefaultExecutor` when it yields null. Equality and hashing follow the identity of
 * the wrapped executor.
 */
package com

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * Implements [CoroutineDispatcher] by delegating its execution to the specified [Executor].
 */
internal abstract class ExecutorDispatcher : ExecutorCoroutineDispatcher(), Delay {
  @JvmField
  var useScheduler: Boolean = false

  override fun scheduleResumeAfterDelay(
      timeMillis: Long,
      continuation: CancellableContinuation<Unit>
  ) {
    // A null future means no scheduling took place, either because it is switched off, the
    // executor cannot schedule, or the executor rejected the task.
    val future = if (useScheduler) {
      // Schedule a runnable that resumes the continuation.
      scheduleTask(ResumeRunnable(this, continuation), continuation.context, timeMillis)
    } else {
      null
    }

    if (future != null) {
      disposeOnCancellation(continuation, future)
    } else {
      DefaultExecutor.scheduleResumeAfterDelay(timeMillis, continuation)
    }
  }

  override fun invokeOnTimeout(
      timeMillis: Long,
      block: Runnable,
      context: CoroutineContext
  ): DisposableHandle {
    val future = if (useScheduler) {
      scheduleTask(block, context, timeMillis)
    } else {
      null
    }

    // Only a real future is wrapped in a handle; otherwise the timeout is registered with
    // `DefaultExecutor`, so the caller always receives a handle.
    return if (future != null) DisposableFutureHandle(future) else DefaultExecutor.invokeOnTimeout(
        timeMillis,
        block,
        context
    )
  }

  override fun dispatch(context: CoroutineContext, runnable: Runnable) {
    try {
      val decorator = currentDecorator()
      // With no decorator the raw runnable is executed.
      executor.execute(decorator?.decorate(runnable) ?: runnable)
    } catch (e: RejectedExecutionException) {
      // The decorator is looked up again here rather than reusing the one read before `execute`.
      currentDecorator()?.onReject()
      // The rejection is reported to the context and the same undecorated runnable is then sent to
      // IO, so the task still runs instead of being dropped.
      reportRejection(context, e)
      // Execute `runnable` in Dispatchers.IO instead.
      Dispatchers.IO.dispatch(context, runnable)
    }
  }

  fun scheduleTask(
      block: Runnable,
      context: CoroutineContext,
      timeMillis: Long
  ): ScheduledFuture<*>? {
    // Stays null unless the executor is a `ScheduledExecutorService` that accepts the task.
    var future: ScheduledFuture<*>? = null
    try {
      // Only the scheduled-executor branch exists, so any other executor leaves `future` null;
      // `timeMillis` is read as milliseconds.
      when (val sched = executor) {
        is ScheduledExecutorService -> future = sched.schedule(
            block,
            timeMillis,
            TimeUnit.MILLISECONDS
        )
      }
    } catch (e: RejectedExecutionException) {
      // The rejection is reported but not rethrown, and null is returned so callers fall back.
      reportRejection(context, e)
    }
    return future
  }

  /**
   * Only an `ExecutorService` is shut down; a plain `Executor` is left untouched and `Unit` is
   * returned.
   */
  override fun close() = (executor as? ExecutorService)?.shutdown() ?: Unit

  /**
   * Two dispatchers are equal exactly when they wrap the same executor instance.
   */
  override fun equals(other: Any?) = other is ExecutorDispatcher && other.executor === executor

  /**
   * Uses the identity hash to match the `===` comparison in `equals`.
   */
  override fun hashCode() = System.identityHashCode(executor)

  override fun toString() = executor.toString()

  /**
   * Builds a rejection exception with the message "The task was rejected" and cause `e`, and
   * passes it to `handleException` along with the task's context.
   */
  fun reportRejection(context: CoroutineContext, e: RejectedExecutionException) =
      handleException(context, ExceptionFactory.createRejection("The task was rejected", e))

  fun updateUseScheduler() {
    // Recomputes the flag from the current executor, so this must be called again if the
    // executor's ability to schedule matters later.
    useScheduler = isSchedulerUsable(executor)
  }
}
