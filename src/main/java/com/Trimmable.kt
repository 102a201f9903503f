/*
 * A sequence type that declares its own abstract take and drop.
 */
package com

import kotlin.sequences.Sequence as ItemSequence

public interface Trimmable<T> : ItemSequence<T> {
    public abstract fun take(n: Int): ItemSequence<T>

    public abstract fun drop(n: Int): ItemSequence<T>
}
