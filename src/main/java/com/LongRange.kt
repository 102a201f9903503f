/*
 * Closed ULong range with step 1, built on ULongProgression; all empty ranges compare equal and
 * hash to -1.
 */
package com

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
internal class LongRange constructor(
    start: ULong,
    endInclusive: ULong
) : ULongProgression(start, endInclusive, 1), ClosedRange<ULong> {

    override val start: ULong get() = first
    override val endInclusive: ULong get() = last

    override fun contains(value: ULong): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * For example, 5..3 equals 9..0 because both are empty.
     */
    override fun equals(other: Any?): Boolean =
            other is LongRange && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * (first xor (first shr 32)).toInt() + (last xor (last shr 32)).toInt())

    override fun toString(): String = "$first..$last"

    /**
     * EMPTY uses MAX_VALUE as start and MIN_VALUE as end, so first exceeds last.
     */
    companion object {
        /** An empty range of values of type ULong. */
        val EMPTY: LongRange = LongRange(ULong.MAX_VALUE, ULong.MIN_VALUE)
    }
}
