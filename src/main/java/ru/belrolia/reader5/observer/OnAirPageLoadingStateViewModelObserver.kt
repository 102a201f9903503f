/*
 * Turns each loading state into visibility changes for the on-air page's progress and retry views.
 * It uses the adapter's item count to tell an empty page from one that already has rows.
 */
package ru.belrolia.reader5.observer

import android.view.View
import androidx.lifecycle.Observer
import ru.belrolia.reader4.ui.view.ProgressView
import ru.belrolia.radioSp21.data.LoadingState
import ru.belrolia.reader5.adapter.OnAirAdapter
import ru.belrolia.reader5.ui.view.TryToReloadView

class OnAirPageLoadingStateViewModelObserver(private val newsFeedId: String?,
                                             private val listAdapter: OnAirAdapter,
                                             private val feedProgressView: ProgressView?,
                                             private val repeatView: TryToReloadView?) : Observer<LoadingState> {

    override fun onChanged(t: LoadingState?) {
        t?.let {
            // RUNNING shows the progress view only when the list is empty, so rows already on
            // screen stay. Any other state stops and hides the progress view and shows the retry
            // view only if there are no rows.
            if (it == LoadingState.RUNNING) {
                if (listAdapter.itemCount == 0) {
                    feedProgressView?.visibility = View.VISIBLE
                    feedProgressView?.startLoading()
                }
            } else {
                feedProgressView?.stopLoading()
                feedProgressView?.visibility = View.GONE
                repeatView?.visibility = if (listAdapter.itemCount < 1) View.VISIBLE else View.GONE
            }
        }
    }

}
