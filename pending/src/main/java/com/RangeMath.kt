/*
 * Computes the last value a stepped integer progression actually reaches before or at its end
 * bound, for Int and Long. Both versions reduce the distance to the bound modulo the step through
 * the difference and positive modulo helpers, and reject a zero step.
 */
package com

internal object RangeMath {
    @ExposedApi
    @JvmStatic
    inline fun progressionLastInt(start: Int, end: Int, step: Int): Int =
        when {
            // Example: start 1, end 10, step 4 gives differenceModulo(10, 1, 4) = 1, so the result
            // is 9 (1, 5, 9); an empty or one-point range returns end unchanged.
            step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
            step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }

    @ExposedApi
    @JvmStatic
    inline fun progressionLastLong(start: Long, end: Long, step: Long): Long =
        when {
            step > 0 -> if (start >= end) end else end - differenceModuloLong(end, start, step)
            step < 0 -> if (start <= end) end else end + differenceModuloLong(start, end, -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }

    /** Calculates the modulo of `(a - b)` that is always non-negative. */
    @JvmStatic
    inline fun differenceModulo(a: Int, b: Int, c: Int): Int =
        positiveModulo(positiveModulo(a, c) - positiveModulo(b, c), c)

    @JvmStatic
    inline fun differenceModuloLong(a: Long, b: Long, c: Long): Long =
        positiveModuloLong(positiveModuloLong(a, c) - positiveModuloLong(b, c), c)

    /**
     * rem keeps the sign of the dividend, so a negative remainder is shifted up by b, e.g. -3 rem
     * 4 = -3 becomes 1; reducing each operand first keeps the later subtraction from overflowing.
     */
    @JvmStatic
    fun positiveModulo(a: Int, b: Int): Int = a.rem(b).let { if (it < 0) it + b else it }

    @JvmStatic
    fun positiveModuloLong(a: Long, b: Long): Long =
        a.rem(b).let { if (it < 0L) it + b else it }
}
