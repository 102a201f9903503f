/*
 * Appends characters one by one into a char array, with the write position and capacity checks
 * inherited from GrowableArray.
 */
package com

final class CharArrayBuffer(size: Int) : GrowableArray<CharArray>(size) {

    val array: CharArray = CharArray(size)

    fun append(ch: Char) {
        // Post-increment takes the current slot and advances position for the next append.
        val index = position++
        ensureCapacity(index + 1)
        array[index] = ch
    }

    /**
     * Tells GrowableArray how to measure a CharArray.
     */
    override fun CharArray.getSize(): Int = size

    fun toCharArray(): CharArray = copyArray(array, CharArray(capacity()))
}
