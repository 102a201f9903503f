/*
 * Shared base for edition list items, holding the integer type codes each subclass returns from
 * getType.
 */
package ru.belrolia.sp21.data.edition

abstract class EditionBaseItem : IEditionItem {
    companion object {
        const val TYPE_EDITION_WRAPPER = 1
        const val TYPE_REGION = 2
        const val TYPE_TOP_DECORATION = 3
    }
}
