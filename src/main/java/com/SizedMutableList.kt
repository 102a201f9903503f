/*
 * Mutable list base on java.util.AbstractList that requires subclasses to supply size, set, add at
 * an index and removeAt.
 */
package com

import java.util.AbstractList

@SinceKotlin("1.1")
abstract class SizedMutableList<E>(): MutableList<E>, AbstractList<E>() {

    public abstract override val size: Int

    abstract override fun removeAt(index: Int): E

    abstract override operator fun set(index: Int, element: E): E

    abstract override fun add(index: Int, element: E)
}
