/*
 * Opens article screens: a list built from an optional article and feed (both default to null), or
 * a single article from a Bundle.
 */
package ru.belrolia.reader5.interfaces

import android.os.Bundle

import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.hs.Feed

interface IArticlesActivityRunner {
    fun runArticlesActivity(articleShort: ArticleShort? = null, feed: Feed? = null)
    fun showOneArticle(args: Bundle);
    fun showWebViewArticle(args: Bundle);
}
