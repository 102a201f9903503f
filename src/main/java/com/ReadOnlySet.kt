package com

import kotlin.collections.AbstractCollection

/**
 * iterator always throws, so subclasses must override it. hashCode and AbstractCollection's
 * contains both iterate.
 */
@SinceKotlin("1.1") internal abstract class ReadOnlySet<out E>: AbstractCollection<E>(), Set<E> {
    /** Returns `true` if this set contains equal elements to the given [other] set. */
    override fun equals(other: Any?): Boolean {
        return other === this || other is Set<*> && ReadOnlySet.Companion.equalsImpl(this as Set<E>, other)
    }

    /** Returns the hash code value for this set. */
    override fun hashCode(): Int {
        return ReadOnlySet.Companion.hashCodeImpl(this)
    }

    override fun iterator(): Iterator<E> {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    private companion object {
        fun equalsImpl(c: Set<*>, other: Set<*>): Boolean {
            // Equal sizes plus containsAll means the same elements, because a set holds no
            // duplicates.
            if (c.size != other.size) return false
            return c.containsAll(other)
        }

        fun hashCodeImpl(c: Collection<*>): Int {
            var hashCode = 0
            for (e in c) {
                // Sums the element hashes, counting null as 0, and overflow wraps. Equal sets
                // therefore hash alike whatever their implementation.
                hashCode += e?.hashCode() ?: 0
            }
            return hashCode
        }
    }
}
