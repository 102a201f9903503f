package ru.belrolia.reader5.data

import ru.belrolia.reader4.data.article.IArticle

/**
 * The last row of a feed list; binding it reports that the user scrolled to the end, once until
 * the flag is set again.
 */
class AnalyticsEndListItemNewsList : IArticle {
    companion object {
        @JvmStatic
        var isNeedEvent: Boolean = true
    }
}
