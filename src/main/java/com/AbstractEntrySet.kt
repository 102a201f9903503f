/*
 * Base for an entry set whose membership test is delegated entirely to the subclass's matchesEntry
 * check.
 */
package com

import kotlin.collections.AbstractMutableSet as BaseMutableSet

abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : BaseMutableSet<E>() {

    final override operator fun contains(element: E): Boolean {
        return matchesEntry(element)
    }

    abstract fun matchesEntry(entry: Map.Entry<K, V>): Boolean
}
