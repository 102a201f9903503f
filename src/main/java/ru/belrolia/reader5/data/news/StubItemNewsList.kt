/*
 * An article item whose only state is a date-display flag, and that flag alone decides equality
 * and hash code.
 */
package ru.belrolia.reader5.data.news

import ru.belrolia.reader4.data.article.IArticle

class StubItemNewsList : IArticle {
    var isShowDate: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as StubItemNewsList

        if (isShowDate != other.isShowDate) return false

        return true
    }

    override fun hashCode(): Int {
        return isShowDate.hashCode()
    }
}
