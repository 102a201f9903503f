/*
 * Keeps audio playback positions per URL across launches, stored as JSON under one key in private
 * shared preferences. Positions are keyed by the URL's hashCode, so two URLs with equal hashes
 * share one slot. The lazy positionStorage map is filled from the stored JSON on first use.
 * savePosition updates both that map and the cache object, then writes the whole cache back. Both
 * public methods are synchronized on the object.
 */
package ru.belrolia.reader4

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.JsonUtils
import ru.belrolia.reader4.data.AudioPositionsCache

object AudioPositionStorage {

    private const val PREFS_NAME = "audio_pref"
    private const val AUDIO_POSITION_KEY = "audio_pos_key"
    private const val DEFAULT_POSITION: Long = 0

    private val prefs: SharedPreferences =
        ReaderApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private var cache: AudioPositionsCache? = null

    /**
     * Missing or unreadable JSON leaves cache null and yields an empty map, so every lookup then
     * returns 0.
     */
    private val positionStorage by lazy {
            var localPositionsCache = prefs.getString(AUDIO_POSITION_KEY, null)
        if (localPositionsCache != null) {
            try {
                cache = JsonUtils.fromJson(localPositionsCache, AudioPositionsCache::class.java)
            } catch (e: Exception) {
            }
        }
        val res = mutableMapOf<Int, Long>()
        cache?.position?.let { res.putAll(it) }
        return@lazy res
    }

    @SuppressLint("CommitPrefEdits")
    @Synchronized
    fun savePosition(url: String, position: Long) {
        // Empty URLs and non-positive positions are ignored, so this method cannot reset a saved
        // position to 0.
        if (TextUtils.isEmpty(url) || position <= 0) return
        positionStorage[url.hashCode()] = position
        // The map write above has already run the lazy load, which set cache from storage, so a
        // fresh cache is only created when nothing was stored.
        val cache = cache ?: AudioPositionsCache().also {
            cache = it
            it.position = mutableMapOf()
        }
        cache.position?.let {
            it[url.hashCode()] = position
        }
        val positionStr = JsonUtils.toJson(cache)
        with(prefs.edit()) {
            putString(AUDIO_POSITION_KEY, positionStr)
            // apply saves in the background without blocking the caller.
            apply()
        }
    }

    @Synchronized
    fun getPosition(url: String): Long {
        val res = positionStorage[url.hashCode()]
        return res ?: DEFAULT_POSITION
    }
}
