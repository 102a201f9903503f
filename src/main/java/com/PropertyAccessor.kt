package com

import kotlin.reflect.KProperty
import kotlin.jvm.functions.Function0 as Action2

/**
 * Property without a receiver whose value can be read through [get].
 *
 * @param V the type of the property value.
 */
interface PropertyAccessor<V> : KProperty<V>, Action2<V> {

    /**
     * Returns the current value of the property.
     */
    fun get(): V

    /**
     * Typed Any? so a delegate of any type, or none, can be returned.
     */
    @SinceKotlin("1.1")
    val delegate: Any?

    override val getter: PropertyGetter<V>

    /**
     * Getter of a [PropertyAccessor].
     *
     * @param V the type of the property value.
     */
    interface PropertyGetter<V> : KProperty.Getter<V>, Action2<V>
}
