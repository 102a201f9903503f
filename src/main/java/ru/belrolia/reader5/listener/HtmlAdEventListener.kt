package ru.belrolia.reader5.listener

import android.view.View
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/**
 * The stub is hidden only once a banner loads, so after a failed load it stays visible.
 */
class HtmlAdEventListener(private val stub: View?) : BannerAdEventListener {
    override fun onAdLoaded() {
        stub?.visibility = View.GONE
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        // Ad failed to load with AdRequestError.
    }

    override fun onLeftApplication() {
        // Method is invoked when the user leaves the app
    }

    override fun onReturnedToApplication() {
        // Method is invoked when user returns to the app
    }

    override fun onImpression(data: ImpressionData?) {
        // Notify app when an impression is tracked
        "onImpression:$data"
    }

    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
    }
}
