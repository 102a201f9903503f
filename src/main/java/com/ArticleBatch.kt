/*
 * Collects ArticleData items in insertion order under one request id.
 */
package com

import ru.belrolia.widget.data.ArticleData

class ArticleBatch(val requestId: String) {
    var articles: ArrayList<ArticleData> = ArrayList()
    fun addArticle(pArticleData: ArticleData) {
        articles.add(pArticleData)
    }
}
