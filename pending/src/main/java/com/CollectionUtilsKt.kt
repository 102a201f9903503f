/*
 * Turns iterables, sequences and arrays into a Collection; Sets pass through unchanged, and a
 * plain Collection is converted only if it is an ArrayList the flag allows.
 */
package com

// Hash sets are only built while CollectionSettings.hashSetConversionEnabled is on;
// otherwise the elements are kept as they are or copied into a list.
@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> Iterable<T>.mergeInto(source: Iterable<T>): Collection<T> = when (this) {
    is Set<T> -> this
    is Collection<T> -> if (source is Collection && source.size < 2) this else {
        // Reached when source is not a Collection or has 2 or more elements; with the flag on, an
        // ArrayList of 3 becomes a HashSet and one of 2 stays a list.
        if (this.isLargeArrayList()) this.toHashSet() else this
    }
    else -> if (CollectionSettings.hashSetConversionEnabled) this.toHashSet() else this.toList()
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> Collection<T>.isLargeArrayList(): Boolean =
    CollectionSettings.hashSetConversionEnabled && size > 2 && this is ArrayList

@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> Sequence<T>.toSafeCollection(): Collection<T> =
    if (CollectionSettings.hashSetConversionEnabled) toHashSet() else toList()

@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> Iterable<T>.toSafeCollection(): Collection<T> = when (this) {
    is Set<T> -> this
    is Collection<T> -> if (this.isLargeArrayList()) {
        this.toHashSet()
    } else {
        this
    }
    else -> if (CollectionSettings.hashSetConversionEnabled) this.toHashSet() else this.toList()
}

/**
 * asList wraps the array without copying, so later writes to the array show through.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> Array<T>.arrayAsCollection(): Collection<T> =
    if (CollectionSettings.hashSetConversionEnabled) toHashSet() else asList()
