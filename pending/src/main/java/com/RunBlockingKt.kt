package com

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart

/**
 * Runs a new coroutine and **blocks** the current thread until its completion.
 *
 * @throws InterruptedException if the current thread is interrupted while waiting for the coroutine to complete.
 */
@Throws(InterruptedException::class)
public fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T {
    val currentThread = Thread.currentThread()
    val contextInterceptor = context[ContinuationInterceptor]
    val eventLoop: EventLoop?
    val newContext: CoroutineContext
    // With no interceptor, the event loop also becomes the coroutine's dispatcher.
    if (contextInterceptor == null) {
        // create or use private event loop if no dispatcher is specified
        eventLoop = ThreadLocalEventLoop.eventLoop
        newContext = GlobalScope.newCoroutineContext(context + eventLoop)
    } else {
        // use the context's event loop if it should be processed from the context,
        // otherwise an existing thread-local event loop, if any
        eventLoop = (contextInterceptor as? EventLoop)?.takeIf { it.shouldBeProcessedFromContext() }
            ?: ThreadLocalEventLoop.currentOrNull()
        // The given interceptor stays the dispatcher, and eventLoop may be null here.
        newContext = GlobalScope.newCoroutineContext(context)
    }
    // The calling thread is captured before start, so the coroutine knows which thread waits on
    // it.
    val coroutine = BlockingCoroutine<T>(newContext, currentThread, eventLoop)
    // DEFAULT starts at once, with the coroutine itself as block's receiver scope.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    return coroutine.joinBlocking()
}
