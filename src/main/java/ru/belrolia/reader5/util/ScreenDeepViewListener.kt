/*
 * Sends an ArticleScreen analytics event once per id and label pair, remembering sent pairs in
 * ArticleIdStore; a null or empty id or label sends nothing.
 */
package ru.belrolia.reader5.util

import android.text.TextUtils
import com.AnalyticsEvent
import com.AnalyticsTracker
import com.ArticleIdStore
import ru.belrolia.reader4.ReaderApp

class ScreenDeepViewListener(val id: String?) {

    fun onEvent(label: String?) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(label)) {
            val key = id + label
            if (!ArticleIdStore.hasKey(key)) {
                val analyticsEvent = AnalyticsEvent.AnalyticsEventBuilder().putExtra("ArticleScreenDeepView", label!!).build()
                AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ArticleScreen", analyticsEvent)
                // The pair is recorded only after tracking, so any later call with the same pair
                // is skipped.
                ArticleIdStore.addKey(key)
            }
        }
    }
}
