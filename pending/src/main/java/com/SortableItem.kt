/*
 * Base for items ordered by an optional sort key. isEarlierThan compares key values and returns
 * false whenever either item has no key.
 */
package com

internal abstract class SortableItem : Any() {

    abstract val sortKey: SortKey<*>?

    abstract fun affect(affected: Any?): Any?

    fun isEarlierThan(that: SortableItem): Boolean =
        sortKey?.let { thisKey ->
            that.sortKey?.let { thatKey ->
                thisKey.value < thatKey.value
            }
        } ?: false


    override fun toString() = "${simpleClassName(this)}@${identityHexString(this)}"
}
