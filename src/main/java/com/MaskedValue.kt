package com

/**
 * Represents a masked value with associated mask.
 */
interface MaskedValue {
    val value: Int
    val mask: Int
}
