/*
 * Builds ULongArray values on LongArray storage: one fills it from an initializer via toLong, the
 * other wraps the vararg array.
 */
package com

@ExperimentalFeature
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
inline fun ulongArrayInit(size: Int, init: (Int) -> ULong): ULongArray {
    return LongArray(size) { init(it).toLong() }.asULongArray()
}

@ExperimentalFeature
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
fun ulongArrayOf(vararg elements: Long) = elements.asULongArray()
