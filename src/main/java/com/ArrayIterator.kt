/*
 * Walks the array front to back with a single index. A call past the end restores the index and
 * throws NoSuchElementException instead.
 */
package com

/**
 * An iterator over an array.
 */
internal class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    private var index: Int = 0
    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
