package com

/**
 * Wraps the given array into an [IntElementIterator] instance which iterates over the array elements.
 */
public fun iterator(array: IntArray): IntElementIterator = IntArrayIterator(array)

/**
 * Wraps the given array into an [LongElementIterator] instance which iterates over the array elements.
 */
public fun iterator(array: LongArray): LongElementIterator = LongArrayIterator(array)

/**
 * Wraps the given array into an [ShortElementIterator] instance which iterates over the array elements.
 */
public fun iterator(array: ShortArray): ShortElementIterator = ShortArrayIterator(array)

/**
 * Wraps the given array into an [ByteElementIterator] instance which iterates over the array elements.
 */
public fun iterator(array: ByteArray): ByteElementIterator = ByteArrayIterator(array)

/**
 * Wraps the given array into an [CharElementIterator] instance which iterates over the array elements.
 */
public fun iterator(array: CharArray): CharElementIterator = CharArrayIterator(array)

/**
 * Wraps the given array into an [BooleanElementIterator] instance which iterates over the array elements.
 */
public fun iterator(array: BooleanArray): BooleanElementIterator = BooleanArrayIterator(array)

/**
 * Wraps the given array into an [FloatElementIterator] instance which iterates over the array elements.
 */
public fun iterator(array: FloatArray): FloatElementIterator = FloatArrayIterator(array)

/**
 * Wraps the given array into an [DoubleElementIterator] instance which iterates over the array elements.
 */
public fun iterator(array: DoubleArray): DoubleElementIterator = DoubleArrayIterator(array)
