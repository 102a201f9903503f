package com

import ru.belrolia.reader4.data.article.IArticle
import java.util.ArrayList

/**
 * Keeps the pager's list of articles across a recreation of the article screen, under the hash
 * that the saved state carries.
 */
object ArticlesCache {
    private var hash: Int = 0
    private var articles: ArrayList<IArticle>? = null

    @JvmStatic
    @Synchronized
    fun put(hashCode: Int, list: List<IArticle>) {
        hash = hashCode
        articles = ArrayList(list)
    }

    @JvmStatic
    @Synchronized
    fun getArticles(): ArrayList<IArticle>? = articles

    @JvmStatic
    @Synchronized
    fun getHash(): Int = hash

    @JvmStatic
    @Synchronized
    fun clear() {
        hash = 0
        articles = null
    }
}
