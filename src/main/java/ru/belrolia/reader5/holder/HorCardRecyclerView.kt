/*
 * Binds a horizontally scrolling row of cards. onBind builds a new adapter over the block's
 * articles, attaches the holder's single horizontal layout manager, and resets the scroll
 * listeners so only the analytics and hit-tracking listeners remain. A click goes to the caller's
 * listener first, then an analytics event fires on the first open of each article.
 */
package ru.belrolia.reader5.holder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.BaseViewHolder
import com.DisplayUtils
import com.HitTrackingScrollListener

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.adapter.HorCardRecyclerAdapter
import ru.belrolia.reader5.decorator.HeadlineDecoration
import ru.belrolia.reader5.listener.DrumAnalyticsRecyclerViewOnScrollListener
import ru.belrolia.reader5.data.broadcast.Broadcast
import com.AnalyticsEvent
import com.AnalyticsTracker
import com.ArticleIdStore

class HorCardRecyclerView(itemView: View) : BaseViewHolder(itemView) {

    val recyclerView = itemView.findViewById<RecyclerView>(R.id.cardHorizontalRecyclerView)
    val newsLayoutManager: LinearLayoutManager

    init {
        // Created once per holder and reused on every bind, laying items out left to right without
        // reversal.
        newsLayoutManager = LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false)
    }

    fun onBind(pData: NewsHorizontalBlockItem, onClickListener: ArticleClickListener) {
        // With an empty list the row keeps its previous adapter and listeners untouched.
        if (pData.list.isNotEmpty()) {
            val adapter = HorCardRecyclerAdapter(itemView.getContext(), pData.list, object : ArticleClickListener {
                @Override
                override fun onClick(articleShort: ArticleShort) {
                    onClickListener.onClick(articleShort)
                    val articleIdStore = ArticleIdStore
                    // The store is checked before the article is added, so a second click on the
                    // same article still opens it but sends no further event.
                    if (!articleIdStore.isShownArticle(articleShort)) {
                        val eventBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                                .putExtra("BigDrumAction", "ArticleOpen")

                        AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "Feed", eventBuilder.build())
                        articleIdStore.addShownArticle(articleShort)
                    }
                }

                @Override
                override fun onClickBroadcast(pBroadCast: Broadcast, isVideo: Boolean, isBigDrumVideo: Boolean) {

                }
            })
            recyclerView.setAdapter(adapter)
            recyclerView.setLayoutManager(newsLayoutManager)
            // Clearing first keeps listeners from piling up when the holder is rebound, so both
            // listeners below must be added after this call.
            recyclerView.clearOnScrollListeners()
            recyclerView.addOnScrollListener(DrumAnalyticsRecyclerViewOnScrollListener(1))
            val headlineDecoration = DisplayUtils.dpToPx(itemView.getContext(), 4f).toInt()
            // The check counts any decoration at all, so the 4 dp spacing is added once per view
            // rather than on every bind.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(HeadlineDecoration(headlineDecoration))
            }
            recyclerView.addOnScrollListener(HitTrackingScrollListener())
            adapter.notifyDataSetChanged()
        }
        setupScheme()
    }

    fun changeSelectedMediaPos(position: Int) {
        recyclerView.scrollToPosition(position)
    }

    override fun setupScheme() {

    }
}
