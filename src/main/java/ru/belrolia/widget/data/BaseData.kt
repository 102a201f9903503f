/*
 * Base for serializable items with a required id and an optional title. Two items are equal only
 * when their runtime class, id and title all match, and hashCode combines the same id and title.
 */
package ru.belrolia.widget.data

import java.io.Serializable

abstract class BaseData(val id: String, val title: String?) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means items of different subclasses are never equal,
        // even with the same id and title.
        if (javaClass != other?.javaClass) return false
        val one = other as BaseData
        return id == one.id && title == one.title
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    companion object {
        private const val serialVersionUID: Long = -2951203770271826152L
    }
}
