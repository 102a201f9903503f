/*
 * A segment in a linked list of segments, holding one acquirer state per slot in an atomic array
 * of SEGMENT_SIZE entries. Callers read, write, swap or compare-and-set slots by index. cancel
 * stores the CANCELLED marker, then reports the slot to the Segment base.
 */
package com

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlinx.coroutines.sync.CANCELLED
import kotlinx.coroutines.sync.SEGMENT_SIZE

class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : Segment<SemaphoreSegment>(id, prev, pointers) {
    @JvmField
    val acquirers = AtomicReferenceArray<Any?>(SEGMENT_SIZE)

    override val maxSlots: Int get() = SEGMENT_SIZE

    fun get(index: Int): Any? = acquirers[index]

    fun set(index: Int, value: Any?) { acquirers[index] = value }

    /**
     * Returns false and writes nothing when the slot no longer holds the expected reference.
     */
    fun cas(index: Int, expected: Any?, value: Any?): Boolean = acquirers.compareAndSet(index, expected, value)

    fun getAndSet(index: Int, value: Any?): Any? = acquirers.getAndSet(index, value)

    // Marks the slot as cancelled and reports the freed slot to the segment
    fun cancel(index: Int) {
        acquirers[index] = CANCELLED
        onSlotCleaned()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
