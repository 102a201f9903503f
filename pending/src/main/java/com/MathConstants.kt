/*
 * Re-exposes Kotlin's E and PI as compile-time constants on a singleton.
 */
package com

object MathConstants : MathConstantsBase() {
    public const val E: Double = kotlin.math.E
    public const val PI: Double = kotlin.math.PI
}
