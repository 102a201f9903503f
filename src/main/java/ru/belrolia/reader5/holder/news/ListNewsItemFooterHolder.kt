/*
 * Footer row of the news list that shows either a load-more text or a progress view, chosen from
 * the bound model's isInProgress. Taps on the row go straight to the listener passed in, and
 * delayedClick can trigger that listener on its own.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.widget.TextView
import com.BaseViewHolder
import ru.belrolia.reader.R
import ru.belrolia.reader5.data.news.NewsDownloadItemModel

class ListNewsItemFooterHolder(
    itemView: View,
    private val itemListener: View.OnClickListener?,
    private val typeOfHiding: Int = View.GONE
) : BaseViewHolder(itemView) {
    private val progressBar: View = itemView.findViewById(R.id.loadingProgressView)
    private val loadMoreText: TextView = itemView.findViewById(ru.belrolia.reader.R.id.item_news_footer_loading_text_view)
    var itemModel: NewsDownloadItemModel? = null

    init {
        progressBar.visibility = View.GONE
        itemView.setOnClickListener(itemListener)
    }

    /**
     * Passing true shows the text and hides the progress view, and false does the reverse; hidden
     * views get typeOfHiding, which can be GONE or another visibility constant such as INVISIBLE.
     */
    private fun visibleProgress(showProgress: Boolean) {
        if (showProgress) {
            progressBar.visibility = typeOfHiding
            loadMoreText.visibility = View.VISIBLE
        } else {
            loadMoreText.visibility = typeOfHiding
            progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing when no model is bound or a load is already running; otherwise the click is
     * posted to run after the current message, firing the same itemListener as a tap.
     */
    fun delayedClick() {
        itemModel?.apply {
            if (!isInProgress) {
                itemView.post {
                    itemView.callOnClick()
                }
            }
        }
    }

    fun onBind(position: Int, pDownloadItem: NewsDownloadItemModel) {
        itemModel = pDownloadItem
        StringBuilder()
            .append("onBind:")
            .append(pDownloadItem.isInProgress)
        // A model that is loading shows the progress view; otherwise the load-more text is shown.
        if (pDownloadItem.isInProgress) {
            visibleProgress(false)
        } else {
            visibleProgress(true)
        }
    }
}
