/*
 * Runnable that prepares a Yandex banner view and starts loading an ad into it. When run, it sets
 * the ad unit id and measures the banner's parent, or the screen if there is no parent. It sizes
 * the banner with a flexible size slightly smaller than that space, attaches a listener that
 * receives the stub view, and then requests an ad.
 */
package ru.belrolia.reader5.runnable

import android.view.View
import android.view.ViewGroup
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import ru.belrolia.reader5.listener.HtmlAdEventListener

class HtmlAdsRunnable(private val stub: View?, private val adView: BannerAdView?) : Runnable {

    /**
     * Returns the available height divided by the screen density, or 0 for a null view. It uses
     * the parent ViewGroup's height when attached, and otherwise 70% of the screen height.
     * Example: no parent, 1920 px screen at density 3.0 gives 1344 / 3.0 = 448.
     */
    private fun getContainerHeight(adView: View?): Int {
        var adHeight = 0

        if (adView != null) {
            val physicalPixelDensity = adView.context.resources.displayMetrics.density
            adHeight = if (adView.parent != null && adView.parent is ViewGroup) {
                (adView.parent as ViewGroup).height
            } else {
                adView.context.resources.displayMetrics.heightPixels * 70 / 100
            }

            adHeight = (adHeight / physicalPixelDensity).toInt()
        }

        return adHeight
    }

    /**
     * Works like getContainerHeight but uses the parent's width or half the screen width. Example:
     * no parent, 1080 px at density 2.0 gives 540 / 2.0 = 270.
     */
    private fun getContainerWidth(adView: View?): Int {
        var adWidth = 0

        if (adView != null) {
            val physicalPixelDensity = adView.context.resources.displayMetrics.density
            adWidth = if (adView.parent != null && adView.parent is ViewGroup) {
                (adView.parent as ViewGroup).width
            } else {
                adView.context.resources.displayMetrics.widthPixels / 2
            }

            adWidth = (adWidth / physicalPixelDensity).toInt()
        }

        return adWidth
    }

    /**
     * Does nothing when adView is null. The unit id, size and listener are all set before loadAd
     * is called.
     */
    override fun run() {
        if (adView != null) {
            adView.adUnitId = BLOCK_ID_FLEX

            val containerHeight = getContainerHeight(adView)
            val containerWidth = getContainerWidth(adView)

            // Both inputs are already divided by density, so the 20 taken off each side is in
            // those same units. Example: 270 x 448 becomes 250 x 428.
            val wPx = containerWidth  - 20
            val hPx = containerHeight - 20
            try {
                val adSize = AdSize.flexibleSize(wPx,hPx)
                adView.setAdSize(adSize)
            } catch (e: Exception) {

            }
            adView.setBannerAdEventListener(HtmlAdEventListener(stub))

            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)


        }
    }

    companion object {
        private const val DEMO_BLOCK_ID = "R-M-DEMO-adaptive-sticky"
        private const val DEMO_BLOCK_ID_FLEX = "R-M-536741-4"
        private const val BLOCK_ID_FLEX = "R-M-1201371-2"
    }
}
