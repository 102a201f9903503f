/*
 * Sends hits for freshly published articles whenever a list stops scrolling. This happens only
 * when the RecyclerView has a LinearLayoutManager and an ArticleAdapterListener adapter. Each
 * visible position is checked, and every ArticleShort published in the last five minutes goes to
 * MobileHitManager.
 */
package com

import android.widget.AbsListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.util.MobileHitManager

class HitTrackingScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // AbsListView's idle constant is 0, the same value as RecyclerView.SCROLL_STATE_IDLE, so
        // this matches a list at rest.
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager
            val adapter = recyclerView.adapter
            if (layoutManager is LinearLayoutManager && adapter is ArticleAdapterListener) {
                val itemCount = adapter.itemCount
                if (itemCount > 0) {
                    val fromIndex = layoutManager.findFirstVisibleItemPosition()
                    val toIndex = layoutManager.findLastVisibleItemPosition()
                    // With nothing visible both positions are NO_POSITION (-1), so the first is
                    // clamped to 0 and the range 0..-1 is empty.
                    for (i in maxOf(fromIndex, 0)..toIndex) {
                        val article = adapter.getItem(i)
                        if (article is ArticleShort) {
                            // Only articles published within the last five minutes are reported
                            val delay = article.publishedAt * 1000 + (1000 * 60 * 5)
                            // publishedAt is treated as seconds: publishedAt 1000 gives 1000000 +
                            // 300000 = 1300000 ms, after which no hit is sent.
                            if (delay > System.currentTimeMillis()) {
                                MobileHitManager.send(article)
                            }
                        }
                    }
                }
            }
        }
    }
}
