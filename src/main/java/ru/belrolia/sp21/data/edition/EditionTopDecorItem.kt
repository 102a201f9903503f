/*
 * List item of the top-decoration type whose id is its time value as a string and whose name is
 * always empty.
 */
package ru.belrolia.sp21.data.edition

data class EditionTopDecorItem(private val time: Long) : EditionBaseItem() {

    fun getTime(): Long = time

    override fun getId(): String {
        return time.toString()
    }

    override fun getName(): String {
        return ""
    }

    override fun getType(): Int {
        return EditionBaseItem.TYPE_TOP_DECORATION
    }
}
