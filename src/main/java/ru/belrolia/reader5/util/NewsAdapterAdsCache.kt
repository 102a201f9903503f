/*
 * Process-wide cache of native ad wrappers keyed by list position. It has three stores: regular
 * ads, big ads, and per-feed maps keyed by feed id. Every method is synchronized on the object.
 */
package ru.belrolia.reader5.util

import ru.belrolia.reader4.data.NativeAdsWrapper

object NewsAdapterAdsCache
{
    private val bigAdsMap = mutableMapOf<Int, NativeAdsWrapper>()
    private val adsMap = mutableMapOf<Int, NativeAdsWrapper>()

    private val adsMapsByFeeds = mutableMapOf<String, MutableMap<Int, NativeAdsWrapper>>()

    @Synchronized
    fun addAdsData(position: Int, adsWrapper: NativeAdsWrapper)
    {
        adsMap[position] = adsWrapper
    }

    @Synchronized
    fun addBigAdsData(position: Int, adsWrapper: NativeAdsWrapper)
    {
        bigAdsMap[position] = adsWrapper
    }

    @Synchronized
    fun addListAdsData(feedId: String, position: Int, adsWrapper: NativeAdsWrapper)
    {
        // Reuses the feed's map or creates one. Adding at an existing position replaces the
        // earlier ad.
        val map = adsMapsByFeeds[feedId] ?: mutableMapOf()

        map[position] = adsWrapper

        adsMapsByFeeds[feedId] = map
    }

    @Synchronized
    fun clear()
    {
        // Per-feed maps are untouched here; only clearListAdsData empties them.
        bigAdsMap.clear()
        adsMap.clear()
    }

    @Synchronized
    fun clearListAdsData(feedId: String)
    {
        val map = adsMapsByFeeds[feedId]

        // Empties the feed's map but keeps its key; an unknown feed id does nothing.
        map?.clear()
    }

    @Synchronized
    fun getListAdsData(feedId: String, position: Int): NativeAdsWrapper?
    {
        val map = adsMapsByFeeds[feedId] ?: return null

        return map[position]
    }

    @Synchronized
    fun getAdsData(position: Int): NativeAdsWrapper?
    {
        return adsMap[position]
    }

    @Synchronized
    fun getBigAdsData(position: Int): NativeAdsWrapper?
    {
        return bigAdsMap[position]
    }
}
