/*
 * Binds a native ad row: when the incoming wrapper has no loaded ad, onBind clears the view,
 * requests an ad through NativeAdsCache and reuses any ad cached for the row position. The load
 * listener keeps the result in the adsWrapper field and passes it to bindAdWrapper, which picks
 * one of three bind routines by ad type. Each routine binds only when the ArticleAdView has the
 * matching native view.
 */
package com

import android.view.View
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdType
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader5.util.NewsAdapterAdsCache

class NativeAdViewHolder constructor(itemView: View?) : BaseViewHolder(itemView) {
    private var adsWrapper: NativeAdsWrapper? = null

    init {
        // Leaves the base click listener unset for ad rows.
        mBaseOnClickListener = null
    }

    fun onBind(pDataNativeAd: NativeAdsWrapper?, position: Int) {
        val cache: NewsAdapterAdsCache = NewsAdapterAdsCache
        val adWrapperFromCache: NativeAdsWrapper? = cache.getAdsData(position)
        // True when nothing is cached for this position, so a wrapper that already holds an ad is
        // stored there, and one already cached is left alone.
        var updateCache = adWrapperFromCache == null
        // Throws if the wrapper is null; only a wrapper with no ad triggers clearing and a new
        // request.
        if (pDataNativeAd!!.nativeGenericAd == null) {
            (itemView as ArticleAdView).clearAd()

            val adLoadListener: NativeAdLoadListener = object : NativeAdLoadListener {
                override fun onAdLoaded(nativeGenericAd: NativeAd) {
                    // The first load creates a wrapper with the row's ad id and the current time;
                    // later loads replace only the ad and keep the old timestamp.
                    if (adsWrapper == null) {
                        adsWrapper = NativeAdsWrapper(
                            pDataNativeAd.id,
                            nativeGenericAd,
                            null,
                            System.currentTimeMillis()
                        )
                    } else {
                        adsWrapper!!.nativeGenericAd = nativeGenericAd
                    }
                    bindAdWrapper(adsWrapper)
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    bindAdWrapper(null)
                }
            }

            // For one specific ad id the width is also taken from defaultHeight, so both
            // dimensions are equal.
            val width: String =
                if (pDataNativeAd.id == "adf-249922/1195546") NativeAdsCache.defaultHeight else NativeAdsCache.defaultWidth
            val height: String = NativeAdsCache.defaultHeight

            NativeAdsCache.loadAd(itemView.context, pDataNativeAd.id, adLoadListener, width, height)
            // A cached ad is copied into the incoming wrapper, which is then stored back at this
            // position; with no cached ad nothing is stored.
            if (adWrapperFromCache != null) {
                pDataNativeAd.nativeGenericAd = adWrapperFromCache.nativeGenericAd
                pDataNativeAd.timestamp = adWrapperFromCache.timestamp
                updateCache = true
            } else {
                updateCache = false
            }
        }
        if (updateCache) {
            cache.addAdsData(position, pDataNativeAd)
        }
    }

    override fun setTheme(mTheme: Int) {
        this.mTheme = mTheme
        mIsNeedRebind = true
    }

    /**
     * A null wrapper is stored too, so a failed load discards the previous ad and clears the view;
     * an unknown ad type is logged but the view stays shown.
     */
    private fun bindAdWrapper(wrapper: NativeAdsWrapper?) {
        adsWrapper = wrapper
        if (wrapper != null && wrapper.nativeGenericAd != null) {
            (itemView as? ArticleAdView)?.let { it.showAd() }

            val nativeGenericAd = adsWrapper!!.nativeGenericAd
            when (nativeGenericAd!!.adType) {
                NativeAdType.APP_INSTALL -> bindAppInstallAd()
                NativeAdType.CONTENT -> bindContentAd()
                NativeAdType.MEDIA -> bindImageAd()
                else -> {
                    ErrorLogger.logError(RuntimeException("Unknown type ads"))
                }
            }
        } else {
            (itemView as ArticleAdView).clearAd()
        }
    }

    private fun bindAppInstallAd() {
        (itemView as? ArticleAdView)?.let { adView ->
            if (adView.getNativeAppInstallAdView() != null) {
                adView.setAdWrapper(adsWrapper!!)
                adView.bindCommon()
                adView.bindHeader()
                adView.bindAction()
                adView.bindAppInstallExtras()
            }
        }
    }

    private fun bindContentAd() {
        (itemView as? ArticleAdView)?.let { adView ->
            if (adView.getNativeContentAdView() != null) {
                adView.setAdWrapper(adsWrapper!!)
                adView.bindCommon()
                adView.bindHeader()
                adView.bindDescription()
                adView.bindContentExtras()
            }
        }
    }

    private fun bindImageAd() {
        (itemView as? ArticleAdView)?.let { adView ->
            if (adView.getNativeImageAdView() != null) {
                adView.setAdWrapper(adsWrapper!!)
                adView.bindCommon()
                adView.bindDescription()
                adView.bindAction()
                adView.bindImageExtras()
            }
        }
    }

}
