package com

import java.time.Duration
import kotlin.time.DurationUnit

/**
 * Splits into whole seconds plus a nanosecond part; 1.5 s becomes ofSeconds(1, 500000000).
 */
@InlineOnly
@WasExperimental(ExperimentalFeature::class)
@SinceKotlin("1.6")
public fun DurationValue.toJavaDuration(): Duration =
    Duration.ofSeconds(inWholeSeconds, nanosecondsComponent.toLong())

/**
 * -0.5 s arrives as -1 s plus 500000000 ns.
 */
@InlineOnly
@WasExperimental(ExperimentalFeature::class)
@SinceKotlin("1.6")
public fun Duration.toKotlinDuration(): DurationValue =
    this.seconds.toDuration(DurationUnit.SECONDS) + this.nano.toDuration(
        DurationUnit.NANOSECONDS)
