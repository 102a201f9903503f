/*
 * Exposes a static extension that walks a Java Enumeration as a Kotlin Sequence, usable only once.
 */
package com

import java.util.Enumeration

open class EnumerationSequences : EnumerationBase() {
    companion object {
        @ExperimentalFeature
        @JvmStatic
        fun <T> Enumeration<T>.enumerationToSequence(): Sequence<T> {
            return this.iterator().asSequence()
        }
    }
}
