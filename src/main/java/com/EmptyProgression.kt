/*
 * An empty sequence singleton whose iterator yields nothing and whose take and drop return the
 * same object.
 */
package com

import kotlin.collections.EmptyIterator
import kotlin.sequences.DropTakeSequence

object EmptyProgression : Sequence<Nothing>, DropTakeSequence<Nothing> {

    override fun iterator(): Iterator<Nothing> =
            EmptyIterator

    override fun take(newSize: Int) = this
    override fun drop(newSize: Int) = this

}
