/*
 * Property delegate that keeps one value and lets subclasses veto or react to writes. setValue
 * asks beforeChange first; false keeps the old value and skips afterChange. Otherwise the value is
 * stored, then afterChange receives the old and new values.
 */
package com

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : PropertyDelegate<Any?, V> {

    private var value = initialValue

    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean
        = true

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V)
        = Unit

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

}
