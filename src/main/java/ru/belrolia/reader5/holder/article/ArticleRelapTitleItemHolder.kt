/*
 * Shows the heading of a recommendation block and makes sure recommendations for the bound article
 * are requested at most once per article per holder. onBind picks one of three sources: an item
 * that is already filled, a non-deprecated cache entry passed to ThreadRecommendationIncome, or a
 * new request on a background thread. isRequestSent links these paths; it is reset when the bound
 * article id changes, or from outside through resetRequestFlag.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.BaseBodyViewHolder

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.RelapTitleItem
import ru.belrolia.reader4.relap.RelapWrap
import ru.belrolia.reader4.relap.ThreadRecommendationIncome
import ru.belrolia.reader4.relap.model.RecommendationCallback
import ru.belrolia.reader4.relap.model.RecommendationResponse
import ru.belrolia.reader5.relap.listener.RecommendationRequestListenerImpl
import ru.belrolia.reader5.settings.applyScaledFont

internal class ArticleRelapTitleItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    private var mData: RelapTitleItem? = null
    private val title: TextView
    private var isRequestSent: Boolean = false

    private val mRecommendationRequestListener: RecommendationRequestListenerImpl

    init {
        title = itemView.findViewById<View>(R.id.item_body_block_title_text_view) as TextView
        mRecommendationRequestListener = RecommendationRequestListenerImpl(TAG, this)
    }

    fun onBind(pData: RelapTitleItem) {
        // An item without an article id or a url is ignored, so the previous bind's data and title
        // stay in place.
        if (TextUtils.isEmpty(pData.articleId) || TextUtils.isEmpty(pData.url)) {
            return
        }
        // The comparison ignores case, so "ABC" followed by "abc" counts as the same article and
        // keeps the flag.
        if (mData == null || !pData.articleId.equals(mData!!.articleId, true)) {
            isRequestSent = false
        }

        mData = pData
        // The title is cleared on every bind and is filled here only for an already-filled item;
        // the cache and request paths leave it empty.
        title.text = ""

        if (mData!!.isFilled) {
            isRequestSent = true
            title.text = ReaderApp.getInstance().getResources().getString(R.string.read_also)
        } else {
            val item = RelapWrap.getRelapCacheItem(mData!!.articleId!!)
            // A cached entry is reused only if it is not deprecated; otherwise control falls
            // through to a new network request.
            if (item != null && !item.isDeprecated) {
                ThreadRecommendationIncome.send(item)
                isRequestSent = true
            }
        }

        if (!isRequestSent) {
            isRequestSent = true

            // The data and url are captured as locals before the thread starts, so the request
            // uses this bind's values even if a later bind replaces mData.
            val data = mData!!
            val url = data.url!!
            Thread(Runnable {
                mRecommendationRequestListener.setUrl(url)
                val callback = RecommendationCallback<RecommendationResponse>(data)
                RelapWrap.getRecomendationsAsynch(url, callback)
            }).start()
        }

        setupScheme()
    }

    /**
     * Lets a caller allow the next onBind to request again, even for the same article.
     */
    fun resetRequestFlag() {
        isRequestSent = false
    }

    public override fun setupScheme() {
        // Runs on every bind and re-applies the header_2 style with the scaled font size.
        applyScaledFont(title, R.style.header_2)
    }

    companion object {
        private val TAG = ArticleRelapTitleItemHolder::class.java.getSimpleName()
    }
}
