package com

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property delegate that supports both reading and writing the value.
 */
internal interface PropertyDelegate<T, V> : ReadOnlyProperty<T, V> {
    override fun getValue(thisRef: T, property: KProperty<*>): V
    /**
     * With setValue the delegate can back var properties.
     */
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
