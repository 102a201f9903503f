/*
 * Handles taps in article lists. An article tap opens the article screen with the current feed. A
 * broadcast tap logs an OnAir analytics event, then toggles playback of either the live stream or
 * the broadcast's own media.
 */
package ru.belrolia.reader5.listener

import com.AnalyticsEvent
import com.AnalyticsTracker
import com.AppConfig
import com.liveStreamMedia
import com.mediaFromBroadcast
import com.togglePlayback

import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.data.broadcast.Broadcast
import ru.belrolia.reader5.interfaces.IArticlesActivityRunner

class ArticleListClickListener(private var bottomSheet: IArticlesActivityRunner?) : ArticleClickListener {

  private var feed: Feed? = null

  override fun onClick(articleShort: ArticleShort) {
    val feed = this.feed
    // Taps are ignored until setFeed has supplied a non-null feed.
    if (feed != null) {
      bottomSheet?.runArticlesActivity(articleShort, feed)
    }
  }

  override fun onClickBroadcast(pBroadCast: Broadcast, showPlayer: Boolean, isLive: Boolean) {
    if (isLive) {
      AnalyticsTracker.getInstance().trackEvent(
        ReaderApp.getInstance(), "OnAir", AnalyticsEvent.AnalyticsEventBuilder()
          .putExtra("UnitLive", "Press")
          .build()
      )
    } else {
      AnalyticsTracker.getInstance().trackEvent(
        ReaderApp.getInstance(), "OnAir", AnalyticsEvent.AnalyticsEventBuilder()
          .apply {
            pBroadCast.articleId?.let { articleId ->
              putExtra("UnitBroadcast", articleId)
            }
          }
          .build()
      )
    }

    // A broadcast with no sourceUrl is played as live even when isLive was false, while the
    // analytics event above still used the original flag.
    val isLive = isLive || pBroadCast.sourceUrl == null
    val media = when {
      isLive -> {
        // This throws if AppConfig returns no URL for this key.
        val sourceUrl = AppConfig.getSourceUrl(60)!!
        liveStreamMedia(sourceUrl)
      }
      else -> mediaFromBroadcast(pBroadCast)
    }
    // A start time is passed only for recorded broadcasts.
    togglePlayback(isLive, media, if (isLive) null else pBroadCast.startsAtMs)
  }

  fun setFeed(feed: Feed?) {
    this.feed = feed
  }

}
