package com

import ru.belrolia.reader4.data.article.body.LinkedArticleItem

/**
 * A screen that opens a linked article tapped in an article body or a list.
 */
interface ArticleLinkListener {
    fun selected(pData: LinkedArticleItem)

    /** Sets the id of the load request whose answer the screen waits for; answers with other ids are dropped. */
    fun setCallbackId(pId: Long)
}
