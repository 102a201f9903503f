/*
 * Wraps a BufferedReader as a Sequence of its lines and reads one line ahead only when hasNext or
 * next asks for it. Each iterator keeps the pending line and an end flag.
 */
package com

import java.io.BufferedReader
import java.util.NoSuchElementException

/**
 * Every iterator shares the one reader, so a second iteration continues where the first stopped
 * instead of restarting.
 */
class LineReaderIterable(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            private var nextLine: String? = null
            private var finished = false

            override fun hasNext(): Boolean {
                // Once readLine has returned null, finished stops any further reads from the
                // reader.
                if (nextLine == null && !finished) {
                    nextLine = reader.readLine()
                    if (nextLine == null) {
                        finished = true
                    }
                }
                return nextLine != null
            }

            override fun next(): String {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val result = nextLine!!
                // Clearing the cached line makes the next hasNext call read a fresh line.
                nextLine = null
                return result
            }
        }
    }
}
