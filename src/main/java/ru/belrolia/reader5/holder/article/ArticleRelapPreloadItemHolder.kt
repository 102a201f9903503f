/*
 * Starts a recommendation request for the preload item's title item, on a new background thread,
 * with a callback built from that same title item. The isRequestSent flag limits this to the first
 * bind of the holder.
 */
package ru.belrolia.reader5.holder.article

import android.view.View

import com.BaseBodyViewHolder

import ru.belrolia.reader4.data.article.body.RelapPreloadingItem
import ru.belrolia.reader4.relap.RelapWrap
import ru.belrolia.reader4.relap.model.RecommendationCallback
import ru.belrolia.reader4.relap.model.RecommendationResponse

internal class ArticleRelapPreloadItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    /**
     * Set on the first bind and never cleared in this class, so a holder sends at most one request
     * in its lifetime, whatever data it is bound to later.
     */
    private var isRequestSent: Boolean = false

    fun onBind(pData: RelapPreloadingItem) {
        if (!isRequestSent) {
            isRequestSent = true
            Thread(
                    Runnable {
                        val callback = RecommendationCallback<RecommendationResponse>(pData.relapTitleItem)
                        RelapWrap.getRecomendationsAsynch(pData.relapTitleItem.url, callback)
                    }
            ).start()
        }
    }


    override fun setupScheme() {
    }

    companion object {
        private val TAG = ArticleRelapPreloadItemHolder::class.java.getSimpleName()
    }

}
