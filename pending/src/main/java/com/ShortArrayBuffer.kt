/*
 * Accumulates shorts at successive indexes of a fixed array, checking capacity through the base
 * class before each write, and copies them out with copyInto.
 */
package com

/**
 * Collects [Short] values into a preallocated array.
 */
class ShortArrayBuffer(initialCapacity: Int) : GrowableArray<ShortArray>(initialCapacity) {
    val buffer: ShortArray = ShortArray(initialCapacity)

    fun add(value: Short): Unit {
        // The position advances before the capacity check, so the slot written is the old position
        // and the check covers one past it.
        val index = this.position++
        ensureCapacity(index + 1)
        buffer[index] = value
    }

    override fun sizeOf(array: ShortArray): Int {
        return array.size
    }

    fun toArray(): ShortArray {
        return copyInto(this.buffer, ShortArray(this.capacity()))
    }

}
