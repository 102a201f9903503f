package com

import ru.belrolia.reader4.data.article.IArticle

/**
 * An adapter whose rows can be read back by position, e.g. by HitTrackingScrollListener.
 */
interface ArticleAdapterListener {
    fun getItem(position: Int): IArticle?
}
