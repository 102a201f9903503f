/*
 * Shows a vertical list of recommendations for an article. The holder registers on EventBus when
 * created and stays registered until close is called. bind starts one recommendations fetch for
 * its first item, and each successful EngageyaRecommendationsResult replaces the adapter data and
 * stores the view pixel URL. The tracking methods then send the view pixel and per-item impression
 * URLs.
 */
package com

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.EngageyaRecommendation
import ru.belrolia.reader4.data.article.body.EngageyaBodyItem
import ru.belrolia.reader4.event.article.EngageyaRecommendationsResult
import de.greenrobot.event.EventBus

class MediaHolder(itemView: View) : BaseBodyViewHolder(itemView), CloseableHolder {

    private var bodyItem: EngageyaBodyItem? = null
    private var viewPixelUrl: String? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: EngageyaAdapter? = null

    init {
        // Results carry no item identity here, so every registered holder loads whatever
        // successful result is posted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        recyclerView = itemView.findViewById(R.id.article_engageya_list)
        recyclerView!!.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(itemView.context,
            RecyclerView.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager

        adapter = EngageyaAdapter(itemView.context)
        recyclerView!!.adapter = adapter

        setupScheme()
    }

    override fun close() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun onEventMainThread(event: EngageyaRecommendationsResult) {
        if (event.isSuccessful) {
            viewPixelUrl = event.viewPxl
            adapter!!.setData(event.recs)
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun setupScheme() {
        // Theme is re-read from settings on each call and passed to the adapter.
        mTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        itemView.setBackgroundColor(ThemeColors.newsBgColor(ctx, mTheme))
        adapter!!.setTheme(mTheme)
    }

    fun bind(pData: EngageyaBodyItem) {
        // Only the first bind starts a fetch; later binds keep the first item and only reapply the
        // theme.
        if (bodyItem == null) {
            bodyItem = pData

            // run() executes the block right away on the calling thread.
            Runnable {
                EngageyaRecommendationsTask(
                    bodyItem!!.wid,
                    bodyItem!!.pubid,
                    bodyItem!!.webid,
                    bodyItem!!.articleUrl
                ).execute("")
            }.run()
        }

        setupScheme()
    }

    fun trackRecommendationImpression(rec: EngageyaRecommendation) {
        val impressionUrls = rec.impressionUrls
        if (impressionUrls == null || impressionUrls.isEmpty())
            return

        for (i in 0..impressionUrls.size - 1) {
            val impressionUrl = impressionUrls[i]!!
            // отправляется только первый адрес с маркером, сам маркер из адреса убирается
            if (impressionUrl.contains("ENG_PIXEL_TRACK_RIMP")) {
                val url = impressionUrl.replace("ENG_PIXEL_TRACK_RIMP", "")
                PixelTrackTask(url).execute("")
                return
            }
        }
    }

    fun trackAllImpressions() {
        if (viewPixelUrl != null) {
            // The stored view pixel URL is sent with an https: prefix.
            PixelTrackTask("https:$viewPixelUrl").execute("")
        }

        // Items that are null are skipped.
        for (i in 0..adapter!!.itemCount - 1) {
            if (adapter!!.getItem(i) != null) {
                trackRecommendationImpression(adapter!!.getItem(i))
            }
        }
    }

    companion object {
        val TAG: String = MediaHolder::class.java.simpleName
    }

}
