package com

/**
 * Provides [setter].
 *
 */
interface SetterHolder<V> : xr0<V> {
    val setter: Setter<V>

    /**
     * A setter is also invocable, with a Unit result.
     */
    interface Setter<V> : xr0.u2beu2c6u2c6u2c6u2be<V>, Invocable<Unit>
}
