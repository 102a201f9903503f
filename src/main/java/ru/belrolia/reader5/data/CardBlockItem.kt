/*
 * Wraps a list of articles and splits it into two columns when constructed. Items at even indices
 * go to the left column and items at odd indices go to the right. Equality and hash use only the
 * two column lists, so objectNumber does not count.
 */
package ru.belrolia.reader5.data

import ru.belrolia.reader4.data.article.IArticle

data class CardBlockItem(
        val originalItems: ArrayList<IArticle>
) : IArticle {

    val leftItems = ArrayList<IArticle>()
    val rightItems = ArrayList<IArticle>()

    companion object {
        // Shared by all instances and bumped by each construction, which gives every new instance
        // the next number.
        @JvmField
        var counter = 0
    }

    /**
     * Identifies different instances
     */
    var objectNumber = ++counter

    init {
        prepare()
    }

    /**
     * Empties both columns and refills them from originalItems. For example, items a, b, c, d, e
     * give left a, c, e and right b, d. Call it again after changing originalItems, or the columns
     * go stale.
     */
    fun prepare() {
        leftItems.clear()
        rightItems.clear()

        for ((ind, article) in originalItems.withIndex()) {
            if (ind % 2 == 0) {
                leftItems.add(article)
            } else {
                rightItems.add(article)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardBlockItem) return false

        // List equality compares the items one by one, in order.
        if (leftItems != other.leftItems) return false
        if (rightItems != other.rightItems) return false

        return true
    }

    override fun hashCode(): Int {
        return leftItems.hashCode() * 31 + rightItems.hashCode()
    }

    override fun toString(): String {
        return "CardBlockItem(leftItems=$leftItems, rightItems=$rightItems)"
    }
}
