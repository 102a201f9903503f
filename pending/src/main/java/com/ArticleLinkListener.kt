package com

import ru.belrolia.reader4.data.article.body.LinkedArticleItem

/**
 * A screen that opens a linked article tapped in an article body or a list.
 */
interface ArticleLinkListener {
    fun selected(pData: LinkedArticleItem)
}
