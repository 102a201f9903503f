/*
 * Binds a horizontal strip of article cards inside one feed row. onBind wraps the caller's click
 * listener so that the first open of each article also sends a "Feed" analytics event and marks
 * the article read. It then builds a new NewsAdapter on every bind and attaches it with a
 * horizontal layout manager that the holder keeps. The scroll position is restored from static
 * state held by RestoreDrumPositionRecyclerViewOnScrollListener, which this holder and that
 * listener share.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ArticleIdStore
import com.BaseViewHolder
import com.AnalyticsEvent
import com.AnalyticsTracker
import com.DisplayUtils
import com.HitTrackingScrollListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.adapter.NewsAdapter
import ru.belrolia.reader5.data.broadcast.Broadcast
import ru.belrolia.reader5.decorator.HeadlineDecoration
import ru.belrolia.reader5.listener.DrumAnalyticsRecyclerViewOnScrollListener
import ru.belrolia.reader5.listener.RestoreDrumPositionRecyclerViewOnScrollListener

class HorCardRecyclerViewVertCards(
    itemView: View
) : BaseViewHolder(itemView) {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.cardHorizontalRecyclerViewVertCards)
    private val newsLayoutManager: LinearLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    /**
     * Set once the decoration and the three scroll listeners are added, so rebinding the same
     * recycled holder does not stack another copy of each on the RecyclerView.
     */
    private var isDecorationAttached = false

    fun onBind(pData: NewsHorizontalBlockItem, onClickListener: ArticleClickListener) {
        // An empty list returns before anything is replaced, so the strip keeps the adapter and
        // position from its previous bind.
        if (pData.list.isEmpty()) return

        val proxyClickListener: ArticleClickListener = object : ArticleClickListener {
            override fun onClick(articleShort: ArticleShort) {
                onClickListener.onClick(articleShort)
                val articleStore: ArticleIdStore = ArticleIdStore
                // The caller's listener has already run; the event fires only for an article not
                // yet in the store, and adding it afterwards keeps repeat taps from being tracked
                // again.
                if (!articleStore.isReadArticle(articleShort)) {
                    val params = AnalyticsEvent.AnalyticsEventBuilder()
                        .putExtra("SmallDrumAction", "ArticleOpen")
                        .build()
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "Feed", params)
                    articleStore.addReadArticle(articleShort)
                }
            }

            // Broadcast clicks from the strip's cards are dropped here and never reach the
            // caller's listener.
            override fun onClickBroadcast(pBroadCast: Broadcast, shouldShowListenToBroadcast: Boolean, shouldShowWatchBroadcast: Boolean) {}
        }
        val adapter = NewsAdapter(itemView.context, proxyClickListener)
        adapter.IsHorizontalListVerticalCards = true
        adapter.setData(pData.list, false)

        with(recyclerView) {
            this.adapter = adapter
            layoutManager = newsLayoutManager
            if (!isDecorationAttached) {
                addItemDecoration(HeadlineDecoration(DisplayUtils.dpToPx(itemView.context, 4F).toInt()))
                addOnScrollListener(HitTrackingScrollListener())
                addOnScrollListener(DrumAnalyticsRecyclerViewOnScrollListener(0))
                addOnScrollListener(RestoreDrumPositionRecyclerViewOnScrollListener())
                isDecorationAttached = true
            }
            isHorizontalScrollBarEnabled = true

            val firstVisiblePosition = RestoreDrumPositionRecyclerViewOnScrollListener.firstVisiblePosition
            val articleId = RestoreDrumPositionRecyclerViewOnScrollListener.articleId

            // A position of -1 or a null id skips the restore, and the strip opens at its default
            // position.
            if (firstVisiblePosition != -1 && articleId != null) {
                val article: IArticle? = adapter.getItem(firstVisiblePosition)
                // The saved id must match the article now at the saved index, ignoring case: a
                // saved position 3 with id "a1" restores only if item 3's id equals "a1", so a
                // reordered list keeps its default position.
                if (article is ArticleShort && articleId.equals(article.getId(), true)) {
                    val offset = RestoreDrumPositionRecyclerViewOnScrollListener.offset
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(firstVisiblePosition, offset)
                }
            }
        }
    }
    fun changeSelectedMediaPos(position: Int) {

        // Jumps to the index with no offset, unlike the restore in onBind, which reapplies the
        // saved pixel offset.
        recyclerView.scrollToPosition(position)
    }
    companion object {
        private var isScrollbarDisabled = false
        private var isWaitingIdleState = false
    }
}
