/*
 * Exposes Double's special and limit values both as computed properties and as compile-time
 * constants. MIN_VALUE is the smallest positive Double, not the most negative one.
 */
package com

object NumericConstants {

    val negativeInfinity: Double
        get() = Double.NEGATIVE_INFINITY

    val nan: Double
        get() = Double.NaN

    val maxValue: Double
        get() = Double.MAX_VALUE

    val minValue: Double
        get() = Double.MIN_VALUE

    val positiveInfinity: Double
        get() = Double.POSITIVE_INFINITY

    @SinceKotlin("1.4")
    const val POSITIVE_INFINITY: Double = 1.0 / 0.0

    @SinceKotlin("1.4")
    const val NEGATIVE_INFINITY: Double = -1.0 / 0.0

    @SinceKotlin("1.4")
    const val NaN: Double = 0.0 / 0.0

    @SinceKotlin("1.4")
    const val SIZE_BYTES: Int = 8

    @SinceKotlin("1.4")
    const val MIN_VALUE: Double = Double.MIN_VALUE

    @SinceKotlin("1.4")
    const val MAX_VALUE: Double = Double.MAX_VALUE

    @SinceKotlin("1.4")
    const val SIZE_BITS: Int = 64
}
