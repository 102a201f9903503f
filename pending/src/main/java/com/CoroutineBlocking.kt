/*
 * Starts a suspend block with a BlockingContinuation as its completion, then calls await on it,
 * declared to throw InterruptedException.
 */
package com

import kotlin.coroutines.startCoroutine

object CoroutineBlocking {

    @JvmStatic
    @SinceKotlin("1.3")
    @Throws(InterruptedException::class)
    fun runBlocking(block: suspend () -> Unit) {
        val blockingContinuation = BlockingContinuation()
        block.startCoroutine(blockingContinuation)
        blockingContinuation.await()
    }

}
