/*
 * Null-tolerant hash: null gives 0, and any other value gives its own hashCode.
 */
package com

import androidx.annotation.AnyThread

@AnyThread
@SinceKotlin("1.3")
fun Any?.hashCodeOrZero(): Int {
    return if (this != null) {
        hashCode()
    } else {
        0
    }
}
