/*
 * When the end-of-list row is bound, sends a one-off "FeedReachTheEnd" event to the Feed category,
 * guarded by a shared flag.
 */
package ru.belrolia.reader5.holder.news

import android.view.View

import com.AnalyticsEvent
import com.AnalyticsTracker
import com.BaseViewHolder

import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.data.AnalyticsEndListItemNewsList

class AnalyticsEndListHolder(itemView: View) : BaseViewHolder(itemView)
{
	fun onBind() {
		if (AnalyticsEndListItemNewsList.isNeedEvent)
		{
			// The flag is cleared before tracking, so later binds send nothing until the flag is
			// set again.
			AnalyticsEndListItemNewsList.isNeedEvent = false
			AnalyticsTracker.getInstance().trackEvent(
					ReaderApp.getInstance(),
					"Feed",
					AnalyticsEvent.AnalyticsEventBuilder()
							.putExtra("FeedMainAction", "FeedReachTheEnd")
							.build())
		}

	}
}
