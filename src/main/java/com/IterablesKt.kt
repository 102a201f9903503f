package com

/**
 * Performs the given [operation] on each element of this [Iterator].
 *
 * @see kotlin.collections.forEach
 */
public inline fun <T> Iterator<T>.forEachIterator(operation: (T) -> Unit) {
    // Consumes the iterator, so a second call finds hasNext() false.
    while (this.hasNext()) operation(next())
}
/**
 * Returns the same instance; advancing one advances both.
 */
@ExperimentalFeature
fun <T> Iterator<T>.asIterator(): Iterator<T> = this

/**
 * Returns a lazy [Iterator] of [IndexedValue] for each element of the original iterator.
 *
 * @see kotlin.collections.withIndex
 */
public fun <T> Iterator<T>.withIndex(): Iterator<IndexedValue<T>> = IndexingIterator(this)
