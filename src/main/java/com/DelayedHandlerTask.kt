package com

/**
 * Class to execute some task with delay using android handler. This task may be cancelled, so this class helps to avoid some boilerplate
 */

abstract class DelayedHandlerTask() {
  @JvmField
  var task: EventRunnable? = null

  /**
   * schedule executing of task in time after delay milliseconds
   * call this method from ui thread only
   * @param delay how much time delay task execution should from now in milliseconds
   */
  fun schedule(delay: Long) {
    // Remove the pending run first, so calling schedule again replaces the earlier delay instead
    // of running the task twice.
    if (task != null) {
      AppHolder.instance!!.handler.removeCallbacks(task!!)
      task = null
    }

    task = EventRunnable(this)
    AppHolder.instance!!.handler.postDelayed(task!!, delay)
  }

  /**
   * cancel this task (unregister from event bus and unschedule execution using handler)
   * call this method from ui thread only
   */
  fun cancel() {
    // With nothing scheduled the handler is left alone; either way task is null afterwards.
    if (task != null) {
      AppHolder.instance!!.handler.removeCallbacks(task!!)
      task = null
    }

    EventBusHelper.getDefault().unregister(this)
  }

  /**
   * cancel this task (detach from event bus and unschedule execution using handler)
   * call this method from ui thread only
   */
  fun cancelAndDetach() {
    if (task != null) {
      AppHolder.instance!!.handler.removeCallbacks(task!!)
      task = null
    }

    EventBusHelper.getDefault().unregister(this)
  }
}
