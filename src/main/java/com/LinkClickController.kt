package com

import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.util.linkmovement.ClickedLinksRepository
import ru.belrolia.reader5.util.linkmovement.OnLinkClickedImpl

/**
 * Decides what a tap on a link in an article's HTML does. An anchor of the bound HTML that names
 * an article (data-article-id and data-issuer) opens that article through the listener; any other
 * link goes to the interceptor. Without an interceptor the tap is left to the default handling.
 */
class LinkClickController(private val listener: ArticleLinkListener) {

    private var interceptor: OnLinkClickedImpl? = null
    private var html: String? = null

    fun setInterceptor(interceptor: OnLinkClickedImpl?) {
        this.interceptor = interceptor
    }

    fun bindHtml(html: String?) {
        this.html = html
    }

    /** True when the tap was handled here. */
    fun onLinkClicked(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val linked = findLinkedArticle(url)
        if (linked != null) {
            ClickedLinksRepository.addClickedLink(url)
            listener.selected(linked)
            return true
        }
        return interceptor?.onLinkClicked(url) ?: false
    }

    private fun findLinkedArticle(url: String): LinkedArticleItem? {
        val source = html ?: return null
        for (anchor in ANCHOR.findAll(source)) {
            val attributes = anchor.groupValues[1]
            if (attribute(attributes, "href") != url) continue
            val id = attribute(attributes, "data-article-id")
            val issuer = attribute(attributes, "data-issuer")
            if (id.isNullOrEmpty() || issuer.isNullOrEmpty()) return null
            val title = FontSizeUtil.fromHtml(anchor.groupValues[2]).toString().trim()
            return LinkedArticleItem(id, issuer, title, url, 0)
        }
        return null
    }

    private fun attribute(attributes: String, name: String): String? {
        val match = Regex("\\b" + Regex.escape(name) + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", RegexOption.IGNORE_CASE)
            .find(attributes) ?: return null
        val value = match.groupValues[2].ifEmpty { match.groupValues[3] }
        return FontSizeUtil.fromHtml(value).toString()
    }

    companion object {
        private val ANCHOR = Regex("<a\\b([^>]*)>(.*?)</a>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    }
}
