/*
 * Handles pull-to-refresh. It clears the ads cache on the calling thread, then asks ArticleLoader,
 * on a new background thread, to show the feed for the stored tab id with argument 1.
 */
package com

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.belrolia.reader5.util.NewsAdapterAdsCache

class NewsRefreshListener(private val mNewsTabId: String, private val mToken: Int)
        : SwipeRefreshLayout.OnRefreshListener
{

    override
    fun onRefresh() {
        NewsAdapterAdsCache.clear()
        // A fresh thread is started for each refresh, so overlapping refreshes run concurrently.
        object : Thread() {
            override
            fun run() {
                super.run()
                ArticleLoader.getInstance().showFeed(mNewsTabId, 1)
            }
        }.start()
    }
}
