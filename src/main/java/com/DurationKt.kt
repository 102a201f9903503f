/*
 * Converts between kotlin.time.Duration and java.time.Duration by splitting a duration into whole
 * seconds plus a nanosecond part, or by summing those two parts back.
 */
package com

import java.time.Duration
import kotlin.internal.InlineOnly
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@InlineOnly
@WasExperimental(ExperimentalFeature::class)
@SinceKotlin("1.6")
public fun kotlin.time.Duration.toJavaDuration(): Duration =
    Duration.ofSeconds(inWholeSeconds, nanosecondsComponent.toLong())

@InlineOnly
@WasExperimental(ExperimentalFeature::class)
@SinceKotlin("1.6")
public fun Duration.toKotlinDuration(): kotlin.time.Duration =
    this.seconds.toDuration(DurationUnit.SECONDS) + this.nano.toDuration(
        DurationUnit.NANOSECONDS)
