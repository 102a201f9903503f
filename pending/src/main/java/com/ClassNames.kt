/*
 * Memoizes each KClassRef's Java class name in a concurrent map, computing it on a cache miss.
 */
package com

import java.util.concurrent.ConcurrentHashMap

@JvmField
val nameCache: MutableMap<KClassRef<*>, String>  = ConcurrentHashMap()

internal fun KClassRef<*>.computeAndCacheName(): String = KClassMapping.javaClassOf(this).name.also {
    nameCache[this] = it
}


fun KClassRef<*>.cachedName(): String = nameCache[this] ?: computeAndCacheName()
