/*
 * Exposes an AtomicInteger as a value property, where each read or write is one atomic get or set.
 */
package com

import java.util.concurrent.atomic.AtomicInteger

inline var AtomicInteger.value: Int
    get() = get()
    set(value) = set(value)
