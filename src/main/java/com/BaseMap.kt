/*
 * Abstract mutable map built on java.util.AbstractMap that requires subclasses to implement put.
 */
package com

import java.util.AbstractMap

@SinceKotlin("1.1")
abstract class BaseMap<K, V> : AbstractMap<K, V>(), MutableMap<K, V> {
    abstract override fun put(key: K, value: V): V?
}
