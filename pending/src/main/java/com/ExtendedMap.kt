package com

/**
 * A [MutableMap] that is also a [ReadableMap].
 *
 * @param K the type of map keys.
 * @param V the type of map values.
 */
interface ExtendedMap<K : Any, V> :
        MutableMap<K, V>, ReadableMap<K, V> {
        /**
    * Returns the map as a [MutableMap].
    */
        override fun asMap(): MutableMap<K, V>
}
