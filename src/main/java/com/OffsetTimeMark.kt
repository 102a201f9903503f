/*
 * Time mark that shifts another mark's elapsed time by an adjustment; plus adds to that
 * adjustment.
 */
package com

import kotlin.time.*

class OffsetTimeMark(
    val mark: TimeMark,
    val adjustment: Duration
) : TimeMark {
    override fun elapsedNow(): Duration =
        mark.elapsedNow() - adjustment

    override fun plus(duration: Duration): TimeMark =
        OffsetTimeMark(mark, adjustment + duration)
}
