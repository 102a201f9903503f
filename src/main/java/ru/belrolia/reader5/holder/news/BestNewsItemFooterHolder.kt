/*
 * Drives a list footer that requests the next page of items. onBind shows either a prompt text or
 * a progress indicator, depending on the bound NextPageItem's isInProgress flag. The first bind
 * that finds no request running posts a simulated click. The click listener marks the item as in
 * progress, removes itself, switches to the progress view and calls ArticleLoader.loadNextPage on
 * a new thread with the item's complexId and queryValue. The in-progress flag is stored on the
 * NextPageItem, so it survives rebinds of that item.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.widget.TextView
import com.ArticleLoader
import com.BaseViewHolder
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.NextPageItem

class BestNewsItemFooterHolder(itemView: View, private val typeOfHiding: Int = View.GONE) : BaseViewHolder(itemView) {

    private val progressBar: View = itemView.findViewById(R.id.loadingProgressView)
    private val loadMoreText: TextView
    /**
     * This flag belongs to the holder, not the item: once cleared, this holder never starts an
     * automatic load again, even when rebound to a different NextPageItem.
     */
    private var isNeedTryLoading: Boolean = true

    var data: NextPageItem? = null

    init {
        progressBar.visibility = View.GONE
        loadMoreText = itemView.findViewById(ru.belrolia.reader.R.id.item_news_footer_loading_text_view) as TextView
    }

    /**
     * Does nothing while no item is bound. Because isInProgress is set to true first,
     * visibleProgress receives false and shows the spinner.
     */
    private val listener = View.OnClickListener { view ->
        if (data != null) {
            data!!.isInProgress = true
            view.setOnClickListener(null)
            visibleProgress(!data!!.isInProgress)

            val time = System.currentTimeMillis()
            // The thread works on this captured item, so rebinding the holder while the request
            // runs does not change which page is requested.
            val page = data!!

            object : Thread() {
                override fun run() {
                    super.run()

                    ArticleLoader.getInstance().loadNextPage(page.complexId, page.queryValue)
                }
            }.start()
        }
    }

    /**
     * With b = true the text is shown and the spinner is hidden with typeOfHiding (GONE by
     * default); with b = false the text is hidden with typeOfHiding and the spinner is shown.
     */
    private fun visibleProgress(b: Boolean) {
        if (b) {
            progressBar.visibility = typeOfHiding
            loadMoreText.visibility = View.VISIBLE
        } else {
            loadMoreText.visibility = typeOfHiding
            progressBar.visibility = View.VISIBLE
        }
    }

    fun onBind(pData: NextPageItem, pPosition: Int) {

        visibleProgress(!pData.isInProgress)

        // Rebinding an item whose request is still running shows the spinner and removes the
        // listener, so a second request cannot be started from this view.
        if (!pData.isInProgress) {


            itemView.setOnClickListener(listener)

            //don't send more then 1 request
            if (isNeedTryLoading) {
                isNeedTryLoading = false
                // post runs the click after onBind returns, when data has already been set to
                // pData at the end of this method; a direct call here would still see the previous
                // or null data.
                itemView.post {
                    try {
                        itemView.callOnClick()
                    } catch (e: Exception) {
                    }
                }
            }
        } else {

            //disable user's listeners
            itemView.setOnClickListener(null)
        }

        data = pData
    }
}
