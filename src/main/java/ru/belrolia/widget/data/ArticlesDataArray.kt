/*
 * Wraps a nullable article list so CacheStorage can serialize it.
 */
package ru.belrolia.widget.data

import java.io.Serializable

class ArticlesDataArray(var articlesArray: ArrayList<ArticleData>?) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -3968816969672435691L
    }
}
