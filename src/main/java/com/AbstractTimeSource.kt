/*
 * Turns a raw Long reading from read(), taken in the given unit, into a TimeSource. Each mark
 * keeps its start reading plus a Duration offset, and elapsed time is the converted difference
 * minus that offset.
 */
package com

import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.*

@ExperimentalTime
@SinceKotlin("1.3")
public abstract class AbstractTimeSource(unit: DurationUnit) : TimeSource {
    abstract fun read(): Long

    val unit = unit

    override fun markNow(): TimeMark =
        ValueTimeMark(read(), this, Duration.ZERO)

    private class ValueTimeMark(
        private val startedAt: Long,
        private val timeSource: AbstractTimeSource,
        private val offset: Duration
    ) : TimeMark {
        override fun elapsedNow(): Duration {
            val measured = timeSource.read() - startedAt
            return measured.toDuration(timeSource.unit) - offset
        }

        // Shifting a mark keeps its start reading and only accumulates the offset.
        override fun plus(duration: Duration): TimeMark =
            ValueTimeMark(startedAt, timeSource, offset + duration)
    }
}
