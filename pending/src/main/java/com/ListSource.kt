package com

/**
 * A Flow that also exposes its elements directly as a list.
 */
interface ListSource<T> : Flow<T> {
    val items: List<T>
}
