/*
 * Opens an article tapped in a program list, after logging a Program analytics event whose
 * LastBroadcast extra holds the article id.
 */
package ru.belrolia.reader5.listener

import com.AnalyticsEvent
import com.AnalyticsTracker
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.data.broadcast.Broadcast
import ru.belrolia.reader5.interfaces.IArticlesActivityRunner

class ProgramArticleOnClickListener(private var bottomSheet: IArticlesActivityRunner?) :
    ArticleClickListener {

    private var feed: Feed? = null

    override fun onClick(articleShort: ArticleShort) {
        val analyticsBuilder = AnalyticsEvent.AnalyticsEventBuilder()
            .putExtra(
                "LastBroadcast",
                articleShort.id
            )
        AnalyticsTracker.getInstance().trackEvent(
            ReaderApp.getInstance(),
            "Program", analyticsBuilder.build()
        )
        // The event is tracked even when bottomSheet is null; in that case nothing opens.
        bottomSheet?.runArticlesActivity(articleShort, null)
    }

    /**
     * Broadcast taps are ignored by this listener.
     */
    override fun onClickBroadcast(pBroadCast: Broadcast, isPlay: Boolean, fromPlayButton: Boolean) {}

    fun setFeed(feed: Feed?) {
        this.feed = feed
    }
}
