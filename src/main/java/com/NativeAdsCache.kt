/*
 * Process-wide store for native ads. It starts ad loads and keeps two shared structures: a queue
 * of view holders and a map of ad wrappers keyed by int. loadAd builds a request that loads images
 * automatically. It adds preferred-size parameters only when width or height is non-empty, and it
 * sends no parameters at all when both are missing. Holders are handed back one at a time by
 * pollHolder, which returns null when the queue yields nothing.
 */
package com

import android.content.Context
import android.util.SparseArray

import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration

import ru.belrolia.reader4.data.NativeAdsWrapper

object NativeAdsCache {
    val defaultWidth = "250"
    val defaultHeight = "500"

    private val holders = SimpleQueue<BaseViewHolder>()
    private val wrappers = SparseArray<NativeAdsWrapper>()

    fun loadAd(
        ctx: Context,
        adsId: String,
        listener: NativeAdLoadListener?,
        width: String?,
        height: String?
    ) {
        // Size hints are only sent when given
        val sizes = HashMap<String, String>()
        if (!width.isNullOrEmpty()) {
            sizes["preferable-width"] = width
        }
        if (!height.isNullOrEmpty()) {
            sizes["preferable-height"] = height
        }
        val adLoader = NativeAdLoader(ctx)
        val configuration =
            NativeAdRequestConfiguration.Builder(adsId)
                .setShouldLoadImagesAutomatically(true)
        if (!sizes.isEmpty()) {
            configuration.setParameters(sizes)
        }
        // Without a listener the load still runs, but its result is not delivered here.
        if (listener != null) {
            adLoader.setNativeAdLoadListener(listener)
        }
        adLoader.loadAd(configuration.build())
    }

    /**
     * Returns null when no wrapper was stored for the key or it has since been removed.
     */
    fun getWrapper(key: Int): NativeAdsWrapper? {
        return wrappers[key]
    }

    fun putWrapper(key: Int, adsWrapper: NativeAdsWrapper) {
        wrappers.put(key, adsWrapper)
    }

    fun addHolder(holder: BaseViewHolder) {
        holders.add(holder)
    }

    fun removeWrapper(key: Int) {
        wrappers.remove(key)
    }

    fun pollHolder(): BaseViewHolder? {
        val holder = holders.poll()
        if (holder != null) {
            return holder
        }
        return null
    }

    fun clearHolders() {
        holders.clear()
    }
}
