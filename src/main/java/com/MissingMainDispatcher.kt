/*
 * Fills the Main dispatcher slot when no working Main dispatcher is available, so that any use of
 * Dispatchers.Main fails loudly instead of running code on the wrong thread. Dispatching, the
 * dispatch-needed check, delays and timeouts all route to one private helper that throws. When the
 * cause of the failure is known, it becomes the cause of the thrown exception.
 */
package com

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.throwMissingMainDispatcherException

internal class MissingMainDispatcher(
    private val missingDispatcher: Throwable?,
    private val hintOnError: String? = null
) : MainCoroutineDispatcher(), Delay {

    /**
     * Returns itself, so Dispatchers.Main.immediate fails in the same way as the plain Main
     * dispatcher.
     */
    override val immediate: MainCoroutineDispatcher get() = this

    override suspend fun delay(time: Long) = failMissingMain()

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle = failMissingMain()

    /**
     * Throws rather than answering, so even the check made before dispatching cannot succeed.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = failMissingMain()

    override fun dispatch(context: CoroutineContext, block: Runnable) = failMissingMain()

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) = failMissingMain()

    override fun toString(): String = "Dispatchers.Main[missing${if (missingDispatcher != null) ", cause=$missingDispatcher" else ""}]"

    /**
     * Declared Nothing so every override can use it as its body. With a cause, it throws
     * IllegalStateException carrying that cause, and the hint, if any, is appended after ". ".
     * Without a cause, it defers to the library's standard missing-dispatcher exception.
     */
    private fun failMissingMain(): Nothing {
        if (missingDispatcher != null) {
            val message = "Module with the Main dispatcher had failed to initialize" + (hintOnError?.let { ". $it" } ?: "")
            throw IllegalStateException(message, missingDispatcher)
        }
        throwMissingMainDispatcherException()
    }
}
