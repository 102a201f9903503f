/*
 * Runs an action with up to retryCount attempts, waiting RETRY_DELAY_MS between failures, either
 * inline or on a new Thread.
 */
package com

object Try {

    val tag: String = Try::class.java.simpleName

    const val RETRY_DELAY_MS = 2 * 1000

    fun runWithFallback(action: Action2<Unit>, retryCount: Int) {
        try {
            // The first attempt runs on the caller's thread, and only a failure starts the
            // retrying thread.
            DirectActionRunnable(action).run()
        } catch (e: Exception) {
            Thread(
                Runnable {
                    retryRun(DirectActionRunnable(action), retryCount)
                }
            ).start()
        }
    }

    fun runInThread(action: Action2<Unit>, retryCount: Int) {
        Thread(
            Runnable {
                retryRun(ActionRunnable(action), retryCount)
            }
        ).start()
    }

    fun retryInBackground(runnable: Runnable?, retryCount: Int) {
        if (runnable == null)
            return
        // Retries run on the calling thread and block it during sleeps.
        retryRun(runnable, retryCount)
    }

    private fun retryRun(runnable: Runnable?, retryCount: Int) {
        if (runnable == null)
            return

        // A retryCount of zero or less makes no attempts. A success breaks out of the loop, and
        // every failure, including the last, sleeps 2000 ms.
        for (i in retryCount downTo 1) {
            try {
                "Attempt ${retryCount - i + 1}"

                runnable.run()

                break
            } catch (e: Exception) {
                "Attempt ${retryCount - i + 1} fail!"
                try {
                    Thread.sleep(RETRY_DELAY_MS.toLong())
                } catch (ex: InterruptedException) {
                    // An interrupt is only logged, and the loop goes on to the next attempt.
                    ex.printStackTrace()
                }

            }

        }
    }
}
