/*
 * Turns each loading state into changes to the news page's progress view, pull-to-refresh spinner
 * and retry view. It judges emptiness by the adapter's item count.
 */
package ru.belrolia.reader5.observer

import android.view.View
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.belrolia.reader4.ui.view.ProgressView
import ru.belrolia.radioSp21.data.LoadingState
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter
import ru.belrolia.reader5.ui.view.TryToReloadView

class PageLoadingStateViewModelObserver(private val newsFeedId: String?,
                                        private val listAdapter: ListOfArticlesAdapter,
                                        private val feedProgressView: ProgressView?,
                                        private val repeatView: TryToReloadView?,
                                        private val swipe: SwipeRefreshLayout?) : Observer<LoadingState> {

    override fun onChanged(t: LoadingState?) {
        t?.let {
            // During RUNNING the progress view appears only over an empty list, so a refresh with
            // rows on screen shows no full-screen progress.
            if (it == LoadingState.RUNNING) {
                if (listAdapter.itemCount == 0) {
                    feedProgressView?.visibility = View.VISIBLE
                    feedProgressView?.startLoading()

                }
            } else {
                feedProgressView?.stopLoading()
                feedProgressView?.visibility = View.GONE
                // Every state other than RUNNING ends the swipe spinner, and the retry view
                // appears only when no rows were loaded.
                swipe?.isRefreshing = false
                repeatView?.visibility = if (listAdapter.itemCount < 1) View.VISIBLE else View.GONE
            }
        }
    }

}
