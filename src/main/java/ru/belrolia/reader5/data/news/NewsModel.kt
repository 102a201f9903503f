/*
 * Holds one built state of a news screen as the INewsModel the screen reads: the current feed, the
 * toolbar title, the top tabs with the selected one, and the article rows. Each property returns
 * its constructor value as it is.
 */
package ru.belrolia.reader5.data.news

import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader5.data.INewsModel
import ru.belrolia.reader5.data.ITopTab

class NewsModel(
    private val feed: Feed?,
    private val sectionTitle: String?,
    private val selectedTab: ITopTab?,
    private val listTabs: List<ITopTab>,
    private val listAbstractNews: List<IArticle>
) : INewsModel {
    override val news: List<IArticle> get() = listAbstractNews
    override val toolbarTitle: String? get() = sectionTitle
    override val tabs: List<ITopTab> get() = listTabs
    override val currentTabItem: ITopTab? get() = selectedTab

    override fun getCurrentFeed(): Feed? = feed

    override fun toString(): String {
        // Prints only the feed id and the list sizes, not the rows themselves.
        return "NewsModel(feed=${feed?.id}, sectionTitle=$sectionTitle, selectedTab=$selectedTab, " +
                "tabs=${listTabs.size}, news=${listAbstractNews.size})"
    }
}
