/*
 * Nanosecond arithmetic on Long readings that saturate at Long.MIN_VALUE and Long.MAX_VALUE, which
 * stand for infinity. durationBetween subtracts two readings into a Duration, and plusDuration
 * adds a Duration with clamping, passing saturated operands to checkInfiniteSum or
 * plusLongDuration.
 */
package com

import kotlin.time.DurationUnit

/**
 * If valueNs - originNs overflows, the difference is split into whole milliseconds plus a
 * nanosecond remainder, which both fit.
 */
internal fun durationBetween(valueNs: Long, originNs: Long): Duration {
    // True only for MAX or MIN: MAX-1 or 1 is MAX, and MIN-1 wraps to MAX. A saturated origin
    // gives an infinite duration of the opposite sign.
    return if (((originNs - 1L) or 1L) == Long.MAX_VALUE) { // originNs==Long.MAX_VALUE || originNs==Long.MIN_VALUE
        -originNs.toDuration(DurationUnit.DAYS)
    } else if ((valueNs - originNs xor valueNs) and (valueNs - originNs xor originNs).inv() < 0L) {
        (valueNs / NANOS_IN_MILLIS - originNs / NANOS_IN_MILLIS).toDuration(DurationUnit.MILLISECONDS).plus(
                (valueNs % NANOS_IN_MILLIS - originNs % NANOS_IN_MILLIS).toDuration(DurationUnit.NANOSECONDS)
        )
    } else {
        (valueNs - originNs).toDuration(DurationUnit.NANOSECONDS)
    }
}

internal fun Long.plusDuration(duration: Duration): Long {
    val durationNs = duration.rawValue
    // A saturated receiver is returned unchanged unless the infinite duration has the opposite
    // sign.
    if (((this - 1L) or 1L) == Long.MAX_VALUE) {
        return checkInfiniteSum(this, duration, durationNs)
    }
    if (((durationNs - 1L) or 1L) == Long.MAX_VALUE) {
        return plusLongDuration(this, duration)
    }
    val result = this + durationNs
    // Overflow happened when the result's sign differs from the signs of both operands
    return if (((this xor result) and (durationNs xor result)) < 0L)
            if (this < 0L) Long.MIN_VALUE else Long.MAX_VALUE
        else result
}

internal fun plusLongDuration(longNs: Long, duration: Duration): Long {
    val halfNs = duration / 2
    return if (((halfNs.rawValue - 1L) or 1L) == Long.MAX_VALUE) { // half of the duration is still saturated
        (longNs + duration.toDouble(DurationUnit.NANOSECONDS)).toLong()
    } else {
        // Each half is added separately, so either step can clamp instead of wrapping.
        longNs.plusDuration(halfNs).plusDuration(halfNs)
    }
}

internal fun checkInfiniteSum(thisNs: Long, duration: Duration, durationNs: Long): Long {
    require(!duration.isInfinite() || thisNs xor durationNs >= 0) { "Summing infinities of different signs" }
    return thisNs
}

private const val NANOS_IN_MILLIS = 1_000_000L
