/*
 * A property type that adds a setter, which is both a property accessor and a Unit-returning
 * function.
 */
package com

import kotlin.reflect.KFunction
import kotlin.reflect.KProperty

/**
 * Provides [setter].
 *
 */
interface SetterHolder<V> : KProperty<V> {
    val setter: Setter<V>

    interface Setter<V> : KProperty.Accessor<V>, KFunction<Unit>
}
