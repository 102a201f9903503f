/*
 * Steps through the IntArray one element per nextInt call, without boxing. An overrun restores the
 * index, so hasNext stays false, and the error surfaces as NoSuchElementException.
 */
package com

import kotlin.collections.IntIterator as IntElementIterator

internal class IntArrayIterator(private val array: IntArray) : IntElementIterator() {
    private var index: Int = 0
    override fun hasNext(): Boolean = index < array.size

    override fun nextInt(): Int {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
