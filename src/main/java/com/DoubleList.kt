/*
 * Fills a fixed-size double array in order. The array property copies the added values into a new
 * array through PrimitiveSpreadBuilder's toArray.
 */
package com

import kotlin.jvm.internal.PrimitiveSpreadBuilder

internal class DoubleList(size: Int) : PrimitiveSpreadBuilder<DoubleArray>(size) {
    val mArray: DoubleArray = DoubleArray(size)

    override fun DoubleArray.getSize(): Int = this.size

    val array: DoubleArray
        get() = toArray(mArray, DoubleArray(size()))

    fun add(value: Double) {
        mArray[position++] = value
    }
}
