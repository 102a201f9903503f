package com

/**
 * Wraps the given array into an [Iterator] instance which iterates over the array elements.
 */
public fun <T> iterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
