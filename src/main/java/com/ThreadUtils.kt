/*
 * Thread helpers: two checks that throw AndroidRuntimeException when called on the wrong side of
 * the main looper's thread, and a pool builder. createExecutor wires a ThreadPoolExecutor with a
 * LinkedBlockingQueue to a NamedThreadFactory, which names, prioritises and un-daemons each thread
 * it creates.
 */
package com

import android.os.Looper
import android.util.AndroidRuntimeException
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import ru.belrolia.reader4.ReaderApp

object ThreadUtils {
    @Synchronized
    fun assertMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw AndroidRuntimeException("This method must be called in the Main thread")
        }
    }

    @Synchronized
    fun assertWorkerThread() {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            throw AndroidRuntimeException("This method must be called in a worker thread")
        }
    }

    fun createExecutor(
        threadPoolSize: Int,
        threadPriority: Int,
        threadNamePrefix: String
    ): Executor {
        val blockingQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()
        // Core size comes from ReaderApp.corePoolSize and maximum from threadPoolSize;
        // ThreadPoolExecutor throws IllegalArgumentException if the maximum is below the core size
        // or not positive.
        return ThreadPoolExecutor(
            ReaderApp.corePoolSize,
            threadPoolSize, 0L, TimeUnit.MICROSECONDS, blockingQueue, newThreadFactory(
                threadPriority,
                threadNamePrefix
            )
        )
    }

    /**
     * Generate [ThreadFactory] for [Executor].
     *
     * @param threadPriority priority of the produced [Thread]s, between [Thread.MIN_PRIORITY] and [Thread.MAX_PRIORITY]
     * @param threadNamePrefix   name to be included in the produced [Thread] name.
     * @return a new [ThreadFactory].
     */
    fun newThreadFactory(
        threadPriority: Int,
        threadNamePrefix: String
    ): ThreadFactory {
        return NamedThreadFactory(threadPriority, threadNamePrefix)
    }

    /**
     * A [ThreadFactory] that produces named non-daemon [Thread]s with a given priority.
     */
    class NamedThreadFactory constructor(private val priority: Int, threadNamePrefix: String) : ThreadFactory {
        companion object {
            /**
             * Shared by every factory instance, so each new factory takes the next pool number for
             * its prefix.
             */
            private val poolCount = AtomicInteger(1)
        }

        private val group: ThreadGroup? = Thread.currentThread().threadGroup
        private val threadCount: AtomicInteger = AtomicInteger(1)
        /**
         * With prefix "io", the first factory names threads io1-thread-1, io1-thread-2, and the
         * second starts at io2-thread-1.
         */
        private val namePrefix: String = "$threadNamePrefix${poolCount.getAndIncrement()}-thread-"

        override fun newThread(runnable: Runnable): Thread {
            // Threads join the group of the thread that built the factory; a new thread inherits
            // daemon status from its creator, hence the reset below.
            val thread = Thread(group, runnable, namePrefix + threadCount.getAndIncrement(), 0)
            if (thread.isDaemon) {
                thread.isDaemon = false
            }
            // setPriority throws IllegalArgumentException outside MIN_PRIORITY..MAX_PRIORITY.
            thread.priority = priority
            return thread
        }
    }
}
