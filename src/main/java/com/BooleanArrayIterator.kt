/*
 * Yields the BooleanArray's values in order as unboxed Booleans. Reading past the end rolls the
 * index back to the size and rethrows the error as NoSuchElementException.
 */
package com

import kotlin.collections.BooleanIterator as BooleanElementIterator

internal class BooleanArrayIterator(private val array: BooleanArray) : BooleanElementIterator() {
    private var index: Int = 0
    override fun hasNext(): Boolean = index < array.size

    override fun nextBoolean(): Boolean {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
