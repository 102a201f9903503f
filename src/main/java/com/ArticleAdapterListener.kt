package com

import ru.belrolia.reader4.data.article.IArticle

/**
 * An article list adapter that hands out the item at a position, or null past its end.
 */
interface ArticleAdapterListener {
    fun getItem(position: Int): IArticle?
}
