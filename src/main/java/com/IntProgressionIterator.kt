/*
 * Iterates from first to last in steps of step, in either direction; for example, first 1, last 5
 * and step 2 yields 1, 3, 5.
 */
package com

import java.util.NoSuchElementException

class IntProgressionIterator(first: Int, last: Int, val step: Int) : IntIterator() {
    private val last: Int

    private var hasNext: Boolean

    private var next: Int

    init {
        this.last = last
        hasNext = if (step > 0) first <= last else first >= last
        next = if (hasNext) first else last
    }

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextInt(): Int {
        val value = next
        // Returning last clears hasNext, so a further call throws; an empty range presets next to
        // last, so its first call throws.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
