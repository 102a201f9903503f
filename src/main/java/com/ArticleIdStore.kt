/*
 * Keeps in-memory sets of article ids that were read, shown, opened or saved, plus media URLs and
 * caller-supplied string keys, for the lifetime of the process. Every method is synchronized on
 * the object, so calls from different threads see one consistent state. Nothing here removes an
 * entry or writes to storage. Adds ignore null input, and the id and media URL adds also ignore
 * empty strings. Lookups of articles and media URLs return false for empty or null input.
 */
package com

import ru.belrolia.reader4.data.article.ArticleShort

object ArticleIdStore {

    private val readArticleIds: MutableSet<String> = mutableSetOf()
    private val shownArticleIds: MutableSet<String> = mutableSetOf()
    private val openedArticleIds: MutableSet<String> = mutableSetOf()
    private val savedArticleIds: MutableSet<String> = mutableSetOf()
    private val mediaUrls: MutableSet<String> = mutableSetOf()

    /**
     * These keys are opaque strings supplied by callers and are checked only by hasKey.
     */
    private val keys: MutableSet<String> = mutableSetOf()

    @Synchronized
    fun addSavedArticleId(articleId: String) {
        if (articleId.isEmpty()) {
            return
        }
        savedArticleIds.add(articleId)
    }

    @Synchronized
    fun addReadArticle(article: ArticleShort) {
        // Only null is skipped here, so an empty id may be stored, yet isReadArticle still reports
        // false for it.
        if (article.id != null) {
            readArticleIds.add(article.id)
        }
    }

    @Synchronized
    fun addShownArticle(article: ArticleShort) {
        if (article.id != null) {
            shownArticleIds.add(article.id)
        }
    }

    @Synchronized
    fun addOpenedArticleId(articleId: String) {
        if (articleId.isEmpty()) {
            return
        }
        openedArticleIds.add(articleId)
    }

    @Synchronized
    fun addKey(key: String?) {
        // Unlike the id sets, an empty key is stored, and hasKey("") can then return true.
        if (key != null) {
            keys.add(key)
        }
    }

    @Synchronized
    fun isOpenedArticle(articleId: String): Boolean {
        if (articleId.isEmpty()) {
            return false
        }
        return openedArticleIds.contains(articleId)
    }

    // Media
    @Synchronized
    fun addMediaUrl(mediaUrl: String) {
        if (mediaUrl.isEmpty()) {
            return
        }
        mediaUrls.add(mediaUrl)
    }

    @Synchronized
    fun hasKey(articleIdAndValueScreenDeepView: String): Boolean {
        return keys.contains(articleIdAndValueScreenDeepView)
    }

    @Synchronized
    fun isMediaUrlStored(mediaUrl: String): Boolean {
        if (mediaUrl.isEmpty()) {
            return false
        }
        return mediaUrls.contains(mediaUrl)
    }

    @Synchronized
    fun isSavedArticleId(articleId: String): Boolean {
        if (articleId.isEmpty()) {
            return false
        }
        return savedArticleIds.contains(articleId)
    }

    @Synchronized
    fun isReadArticle(article: ArticleShort): Boolean {
        return if (article.id.isNullOrEmpty()) {
            false
        } else {
            readArticleIds.contains(article.id)
        }
    }

    @Synchronized
    fun isShownArticle(article: ArticleShort): Boolean {
        return if (article.id.isNullOrEmpty()) {
            false
        } else {
            shownArticleIds.contains(article.id)
        }
    }

}
