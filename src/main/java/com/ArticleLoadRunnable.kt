package com

import android.text.TextUtils
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.event.CallbackEvent

/**
 * Shows an article that the screen already has (handed over in its arguments): its body goes to
 * the callback, the article is marked as opened and its visit is sent. Without an article, or
 * with an empty body, the article is loaded again through ArticleLoader under a new callback id.
 */
class ArticleLoadRunnable(
    private val article: ArticleFull?,
    private val articleId: String,
    private val issuer: String,
    private val url: String,
    private val articleState: Int,
    private val callback: ArticleActivityCallback?
) : Runnable {

    override fun run() {
        val cb = callback ?: return
        val body = article?.body
        if (article == null || body == null || body.isEmpty()) {
            val callbackId = articleId.hashCode().toLong()
            cb.onSetCallbackId(callbackId)
            ArticleLoader.getInstance().loadFeed(articleId, issuer, url, false, CallbackEvent(callbackId))
            return
        }
        BackStack.getInstance().pushOrUpdate(articleId, issuer, url, 0, true, articleState)
        article.ariaModel?.let { AriaSendTask(it).start() }
        if (!TextUtils.isEmpty(articleId)) {
            ApiEngineHelper.getInstance().setArticleAsOpened(ReaderApp.getInstance(), articleId)
        }
        cb.onSetAdapterData(body, article.type ?: "")
    }
}
