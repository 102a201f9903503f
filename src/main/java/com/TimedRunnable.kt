/*
 * Wraps a Runnable as a node of a thread-safe heap, ordered by time and then by sequence; index
 * and heap are the slots the heap uses to track the node.
 */
package com

import kotlinx.coroutines.internal.ThreadSafeHeap
import kotlinx.coroutines.internal.ThreadSafeHeapNode

internal class TimedRunnable(
    private val block: Runnable, 
    private val sequence: Long = 0, 
    @JvmField val time: Long = 0) : Comparable<TimedRunnable>, Runnable, ThreadSafeHeapNode {

    override var index: Int = 0

    override var heap: ThreadSafeHeap<*>? = null

    /**
     * Equal times fall back to sequence: time 5, sequence 2 against time 5, sequence 1 gives 1, so
     * it sorts after.
     */
    override fun compareTo(other: TimedRunnable): Int {
        var v1 = this.time
        var v2 = other.time
        if (v1 == v2) {
            v1 = this.sequence
            v2 = other.sequence
        }
        return if (v1 < v2) -1 
        else if (v1 == v2) 0 
        else 1
    }

    override fun run() {
        this.block.run()
    }

    override fun toString(): String {
        return "TimedRunnable(time=${this.time}, run=$block)"
    }
}
