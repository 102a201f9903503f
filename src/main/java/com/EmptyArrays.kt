/*
 * Holds one shared zero-length array of nullable continuations as a static field.
 */
package com

import kotlin.coroutines.Continuation

internal object EmptyArrays {
    @JvmField
    val EMPTY_ARRAY: Array<Continuation<Unit>?> = arrayOfNulls<Continuation<Unit>>(0)

    @JvmStatic
    fun warmUp() {
    }
}
