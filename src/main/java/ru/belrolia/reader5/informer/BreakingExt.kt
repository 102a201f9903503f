package ru.belrolia.reader5.informer

import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.data.informer.Breaking

/**
 * The article a breaking item links to, or null when its id, issuer or url is missing.
 */
fun Breaking.getLinkedArticleItem(): LinkedArticleItem? {
    val articleId = id
    val articleIssuer = issuer
    val articleUrl = url
    if (articleId.isNullOrEmpty() || articleIssuer.isNullOrEmpty() || articleUrl.isNullOrEmpty()) return null
    return LinkedArticleItem(articleId, articleIssuer, title ?: "", articleUrl, publishedAt.toLong())
}
