package ru.belrolia.reader5.data

import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.data.article.IArticle

/**
 * What a news page shows: the list of the feed, the tabs of its section and the toolbar title.
 */
interface INewsModel {
    val news: List<IArticle>
    val toolbarTitle: String?
    val tabs: List<ITopTab>?
    val currentTabItem: ITopTab?

    fun getCurrentFeed(): Feed?
}
