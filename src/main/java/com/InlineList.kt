/*
 * Stores a small list in one field whose type depends on size: null when empty, the element itself
 * when there is one, and an ArrayList from two elements on. add2 returns a new wrapper, and
 * forEachReversed walks the elements from last to first.
 */
package com

/**
 * Holds no element, a single element, or an [ArrayList] of elements; a list is only
 * allocated once a second element is added.
 */
@JvmInline
internal value class InlineList<@Suppress("unused") E>(private val holder: Any? = null) {

    inline fun forEachReversed(action: (E) -> Unit): Unit {
        val holder = holder
        if (holder == null) {
            return
        }
        if (holder !is ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            return action(holder as E)
        }
        // Visits the newest element first, e.g. after adding a, b, c the order is c, b, a.
        for (index in holder.indices.reversed()) {
            @Suppress("UNCHECKED_CAST")
            action(holder[index] as E)
        }
    }

    /**
     * Example: empty plus a holds a; adding b creates [a, b]; adding c appends to that same list.
     * From two elements on, the old and new wrappers therefore share and see the same ArrayList.
     */
    inline fun add2(element: E): InlineList<E> {
        val holder = holder
        val newHolder: Any?
        if (holder == null) {
            newHolder = element
        } else if (holder !is ArrayList<*>) {
            val newList = ArrayList<Any?>(4)
            newList.add(holder)
            newList.add(element)
            newHolder = newList
        } else {
            @Suppress("UNCHECKED_CAST")
            (holder as ArrayList<E>).add(element)
            newHolder = holder
        }
        return InlineList(newHolder)
    }

    override fun toString(): String {
        return "InlineList(holder=$holder)"
    }
}
