/*
 * Integer flag and bound constants shared inside the module.
 */
package com

internal object IntConstants {

    const val FLAG_SMALL = 0x0004

    const val FLAG_LARGE = 0x0020

    const val MAX_INT = Int.MAX_VALUE
    const val MIN_INT = Int.MIN_VALUE
}
