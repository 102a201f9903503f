/*
 * Forwards each tracked event to both Yandex metrics and Firebase Analytics through one shared
 * tracker, whose Firebase client is created on the first trackEvent call.
 */
package com

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetrica

class AnalyticsTracker private constructor() {

    private var analytics : FirebaseAnalytics? = null

    companion object Statics {
        private  object Companion {
            val tracker = AnalyticsTracker()

        }

        @JvmStatic
        fun getInstance(): AnalyticsTracker {
            return Companion.tracker
        }

    }

    fun trackEvent(pCtx: Context, @EventName pEventName: String, params: AnalyticsEvent) {
        // Once the client exists, later calls ignore pCtx and reuse it.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(pCtx)
        }

        val bundle = params.toBundle()

        YandexMetrica.reportEvent(pEventName, params.toMap())

        analytics?.logEvent(pEventName, bundle)


    }

}
