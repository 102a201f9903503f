package ru.belrolia.reader5.data

/**
 * What the article's navigation panel shows and acts on: the article (id, issuer, title, url) and
 * which of its buttons are visible.
 */
data class ArticleNavPanelState(
    var articleId: String? = null,
    var issuerId: String? = null,
    var title: String? = null,
    var articleUrl: String? = null,
    var isShareVisible: Boolean = false,
    var isBackVisible: Boolean = true,
    var isLikeVisible: Boolean = false,
    var isCommentVisible: Boolean = false
) {
    companion object {
        /** No article yet: only the back button is shown. */
        @JvmStatic
        fun getDefaultState(): ArticleNavPanelState = ArticleNavPanelState()
    }
}
