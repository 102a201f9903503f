package ru.belrolia.reader5.util.imageloader

import android.graphics.Bitmap
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache

/**
 * A memory cache of at most sizeLimit bytes that drops the least used bitmaps first, keyed by the
 * plain image URL: a bitmap asked at another view size is found again instead of decoded twice.
 */
class PureKeyUsingFreqLimitedMemoryCache(sizeLimit: Int) : UsingFreqLimitedMemoryCache(sizeLimit) {
    override fun put(key: String, value: Bitmap): Boolean = super.put(pureKey(key), value)

    override fun get(key: String): Bitmap? = super.get(pureKey(key))

    override fun remove(key: String): Bitmap? = super.remove(pureKey(key))
}
