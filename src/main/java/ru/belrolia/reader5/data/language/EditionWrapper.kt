/*
 * Wraps an Edition as a typed list item of type 7, with group-end and selection flags.
 */
package ru.belrolia.reader5.data.language

import com.TypedItem

class EditionWrapper @JvmOverloads constructor(
    var edition: Edition,
    var isEndOfGroup: Boolean = false,
) : TypedItem {
    override val type: Int
        get() = 7

    var isSelected: Boolean = false
}
