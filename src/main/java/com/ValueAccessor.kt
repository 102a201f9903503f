/*
 * An accessor that needs both a set method and a typed setter object.
 */
package com

public interface ValueAccessor<V> : SetterHolder<V>, PropertyAccessor<V> {
    public abstract fun set(value: V)

    public abstract override val setter: ValueSetter<V>

    public interface ValueSetter<V> : (V) -> Unit, SetterHolder.Setter<V> {
    }
}
