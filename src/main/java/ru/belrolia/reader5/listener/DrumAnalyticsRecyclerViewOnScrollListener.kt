/*
 * Counts article items on screen each time a drum's list stops scrolling, and sends a one-time
 * "Feed" analytics event when that count first enters each band: m0, m5, m10, m20 and m40. The
 * counters and the sent flags live in the companion object, so every listener instance of the same
 * drum type adds to one shared tally and each milestone can be reported only once per flag. After
 * the m40 band is reached the listener detaches itself from the RecyclerView.
 */
package ru.belrolia.reader5.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.AnalyticsEvent
import com.AnalyticsTracker
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader5.adapter.HorCardRecyclerAdapter
import ru.belrolia.reader5.adapter.NewsAdapter

/**
 * Reports to analytics how far the user has scrolled through the articles of a drum (m0 .. m40).
 */
class DrumAnalyticsRecyclerViewOnScrollListener(private val drumType: Int): RecyclerView.OnScrollListener() {

    /**
     * Work runs only when scrolling settles, so a fling that passes many rows without stopping
     * adds nothing; each idle event adds one per visible ArticleShort, even if the same article
     * was already counted on an earlier idle event.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.getLayoutManager()
            val adapter = recyclerView.getAdapter()
            // Other layout managers or adapters are ignored because only these two adapters expose
            // getItem by position here.
            if (layoutManager is LinearLayoutManager && (adapter is NewsAdapter || adapter is HorCardRecyclerAdapter) && adapter.getItemCount() > 0) {
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is visible,
                // so the start is clamped to 0; if the last position is also -1 the range is empty
                // and the loop does not run.
                for (i in maxOf(firstVisibleItem, 0)..lastVisibleItem) {
                    val obj = if (adapter is NewsAdapter) {
                        val newsAdapter = adapter as NewsAdapter?
                        newsAdapter!!.getItem(i)
                    } else {
                        val recyclerAdapter: HorCardRecyclerAdapter? =
                            adapter as HorCardRecyclerAdapter?
                        recyclerAdapter!!.getItem(i)
                    }
                    // Items that are not ArticleShort (e.g. headers or ads) neither count nor
                    // trigger events.
                    if (obj is ArticleShort) {
                        var key: String? = null
                        var count = 0
                        // A drumType other than SMALL_DRUM or BIG_DRUM leaves key null, so nothing
                        // is counted or sent.
                        if (drumType == SMALL_DRUM) {
                            currentCountSmall++
                            count = currentCountSmall
                            key = "SmallDrumArticleView"
                        } else if (drumType == BIG_DRUM) {
                            currentCountBig++
                            count = currentCountBig
                            key = "BigDrumArticleView"
                        }
                        if (key != null) {
                            var eventMmName: String? = null
                            // Index is one ahead of the count, so the first article seen gives
                            // index 2 and m0, m5 first fires at count 5 (index 6), m10 at count
                            // 10, m20 at count 20 and m40 at count 40 (index 41).
                            val index = count + 1
                            if (index > 40) {
                                // Removing the listener does not stop the current loop, so
                                // remaining visible items still increment the counter but find the
                                // m40 flag already set.
                                recyclerView.removeOnScrollListener(this)
                                if (!wasSent40 && drumType == SMALL_DRUM) {
                                    wasSent40 = true
                                    eventMmName = "m40"
                                } else if (!wasSentbig40 && drumType == BIG_DRUM) {
                                    wasSentbig40 = true
                                    eventMmName = "m40"
                                }
                            } else if (index > 20) {
                                if (!wasSent20 && drumType == SMALL_DRUM) {
                                    wasSent20 = true
                                    eventMmName = "m20"
                                } else if (!wasSentBig20 && drumType == BIG_DRUM) {
                                    wasSentBig20 = true
                                    eventMmName = "m20"
                                }
                            } else if (index > 10) {
                                if (!wasSent10 && drumType == SMALL_DRUM) {
                                    wasSent10 = true
                                    eventMmName = "m10"
                                } else if (!wasSentBig10 && drumType == BIG_DRUM) {
                                    wasSentBig10 = true
                                    eventMmName = "m10"
                                }
                            } else if (index > 5) {
                                if (!wasSent5 && drumType == SMALL_DRUM) {
                                    wasSent5 = true
                                    eventMmName = "m5"
                                } else if (!wasSentBig5 && drumType == BIG_DRUM) {
                                    wasSentBig5 = true
                                    eventMmName = "m5"
                                }
                            } else if (!wasSent0 && drumType == SMALL_DRUM) {
                                wasSent0 = true
                                eventMmName = "m0"
                            } else if (!wasSentBig0 && drumType == BIG_DRUM) {
                                wasSentBig0 = true
                                eventMmName = "m0"
                            }

                            // Null here means the band for this index was already reported, so
                            // most iterations send nothing.
                            if (eventMmName != null) {
                                val trackParams = AnalyticsEvent.AnalyticsEventBuilder()
                                    .putExtra(key, eventMmName)
                                    .build()

                                // The milestone goes out as an extra keyed by drum size, e.g.
                                // SmallDrumArticleView=m5, under the "Feed" category.
                                AnalyticsTracker.getInstance().trackEvent(
                                    ReaderApp.getInstance(),
                                    "Feed",
                                    trackParams
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * All values here are public, process-wide static state shared by every instance; nothing in
     * this listener resets them.
     */
    companion object {

        const val SMALL_DRUM = 0
        const val BIG_DRUM = 1

        /**
         * Running per-drum tallies of visible articles; each rises by one per ArticleShort seen on
         * an idle event.
         */
        var currentCountSmall = 0
        var currentCountBig = 0

        /**
         * One flag per milestone and drum; once set, the matching event is not sent again.
         */
        var wasSent0 = false
        var wasSent5 = false
        var wasSent10 = false
        var wasSent20 = false
        var wasSent40 = false

        var wasSentBig0 = false
        var wasSentBig5 = false
        var wasSentBig10 = false
        var wasSentBig20 = false
        var wasSentbig40 = false
    }
}
