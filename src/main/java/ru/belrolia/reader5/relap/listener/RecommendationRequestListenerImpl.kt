package ru.belrolia.reader5.relap.listener

import ru.belrolia.reader4.relap.listener.BaseRelapRequestListenerImpl
import ru.belrolia.reader5.holder.article.ArticleRelapTitleItemHolder

/**
 * Request listener of the article's recommendations title: a failed request lets the holder ask
 * again on its next bind.
 */
internal class RecommendationRequestListenerImpl(tag: String, private val holder: ArticleRelapTitleItemHolder) :
    BaseRelapRequestListenerImpl(tag) {

    override fun onError(textError: String?) {
        super.onError(textError)
        holder.resetRequestFlag()
    }
}
