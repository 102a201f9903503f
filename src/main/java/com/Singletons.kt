/*
 * Exposes the Utf8 holder and the monotonic time source through static accessors.
 */
package com

import kotlin.time.TimeSource.Monotonic as MonotonicTimeSource

object Singletons {
    @JvmStatic
    val utf8: Utf8 = Utf8
    @JvmStatic
    val timeSource: MonotonicTimeSource = MonotonicTimeSource
}
