package ru.belrolia.reader5.data.news

import ru.belrolia.reader4.data.article.IArticle

/**
 * The big first row of the placeholder list shown while a feed loads.
 */
class StubBigItemNewsList : IArticle {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return javaClass == other?.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
