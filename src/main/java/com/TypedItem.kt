package com

/**
 * A list row that names its own view type.
 */
interface TypedItem {
    val type: Int
}
