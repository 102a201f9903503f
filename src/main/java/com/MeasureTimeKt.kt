package com

import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlin.time.TimedValue

/**
 * Executes the given function [block] and returns a [TimedValue] object containing
 * the value returned by the [block] and the elapsed time of running it measured by the [TimeSource.Monotonic] time source.
 */
@ExperimentalTime
@SinceKotlin("1.3")
public inline fun <T> measureTimedValue(block: () -> T): TimedValue<T> {
    // The mark is taken right before block runs, so the duration covers only block.
    val before = TimeSource.Monotonic.markNow()
    // If block throws, the exception propagates and no TimedValue is produced.
    val result = block()
    return TimedValue(result, before.elapsedNow())
}

/**
 * Executes the given function [block] and returns a [TimedValue] object containing
 * the value returned by the [block] and the elapsed time of running it measured by `this` monotonic time source.
 */
@ExperimentalTime
@SinceKotlin("1.7")
public inline fun <T> TimeSource.Monotonic.measureTimedValueWith(block: () -> T): TimedValue<T> {
    val before = this.markNow()
    val result = block()
    return TimedValue(result, before.elapsedNow())
}

/**
 * Executes the given function [block] and returns a [TimedValue] object containing
 * the value returned by the [block] and the elapsed time of running it measured in `this` time source.
 */
@ExperimentalTime
@SinceKotlin("1.3")
public inline fun <T> TimeSource.measureTimedValueIn(block: () -> T): TimedValue<T> {
    // The duration is only as reliable as this source; a non-monotonic source can report skewed
    // values.
    val start: TimeMark = markNow()
    val result = block()
    return TimedValue(result, start.elapsedNow())
}

/**
 * Executes the given function [block] and returns the [Duration] value representing
 * the elapsed time of running it measured by the [TimeSource.Monotonic] time source.
 */
@ExperimentalTime
@SinceKotlin("1.3")
public inline fun measureTime(block: () -> Unit): Duration {
    // The result of block is discarded; use measureTimedValue to keep it.
    val before = TimeSource.Monotonic.markNow()
    block()
    return before.elapsedNow()
}

/**
 * Executes the given function [block] and returns the [Duration] value representing
 * the elapsed time of running it measured by `this` monotonic time source.
 */
@ExperimentalTime
@SinceKotlin("1.7")
public inline fun TimeSource.Monotonic.measureTimeWith(block: () -> Unit): Duration {
    val before = this.markNow()
    block()
    return before.elapsedNow()
}

/**
 * Executes the given function [block] and returns the [Duration] value representing
 * the elapsed time of running it measured in `this` time source.
 */
@ExperimentalTime
@SinceKotlin("1.3")
public inline fun TimeSource.measureTimeIn(block: () -> Unit): Duration {
    val start: TimeMark = markNow()
    block()
    return start.elapsedNow()
}
