package ru.belrolia.reader5.data

import ru.belrolia.reader4.data.article.IArticle

/**
 * A block title row of the placeholder list shown while a feed loads.
 */
class StubItemTitle : IArticle {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return javaClass == other?.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
