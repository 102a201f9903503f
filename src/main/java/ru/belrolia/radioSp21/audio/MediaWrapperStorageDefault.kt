/*
 * Keeps the radio player's shared state as state flows: the current media wrapper, the player
 * state, the position and the speed. It also keeps a map of broadcasts keyed by start time, built
 * from the on-air model. A loop started at construction checks once a second. For a live stream it
 * switches the wrapper to the broadcast whose window covers the current time; for other media it
 * publishes the player's position. bindOnAirModel must be called before the map gets filled,
 * because playLatestBroadcast and the loop both read it.
 */
package ru.belrolia.radioSp21.audio

import com.AppConfig
import com.mediaFromBroadcast
import com.liveStreamMedia
import com.MediaUtils
import com.MediaWrapperStorage
import com.OnAirModelProvider
import com.togglePlayback
import com.getPrivatePreferences
import com.getValue
import com.google.android.exoplayer2.C
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.belrolia.radioSp21.data.onair.IOnAirModel
import ru.belrolia.radioSp21.data.onair.OnAirModel
import ru.belrolia.reader5.data.broadcast.Broadcast
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

class MediaWrapperStorageDefault private constructor() : MediaWrapperStorage {

    companion object {
        const val TAG = "InformerStorage"

        private var instance: MediaWrapperStorage? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): MediaWrapperStorage {
            if (instance == null) {
                instance = MediaWrapperStorageDefault()
            }
            return instance!!
        }
    }

    /**
     * Starts from the "radio_speed" private preference, or 1f when it is absent; updateSpeed
     * changes only the flow.
     */
    private val speed: MutableStateFlow<Float> =
        MutableStateFlow(getPrivatePreferences().getValue("radio_speed", 1f))

    private val mediaWrapper: MutableStateFlow<StorageMediaWrapper?> = MutableStateFlow(null)

    private val playerState: MutableStateFlow<Int> = MutableStateFlow(0)

    private val position: MutableStateFlow<Long?> = MutableStateFlow(null)

    private val onAirModel = AtomicReference<OnAirModelProvider?>(null)

    /**
     * Keyed by broadcast start time. The polling coroutine reads this map while listener-driven
     * updateBroadcasts clears and refills it.
     */
    private val broadcastMap: ConcurrentHashMap<Long, Broadcast> = ConcurrentHashMap()

    init {
        // The coroutine is never cancelled, so the polling lasts as long as the process.
        CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                val currentPlayer = RadioSp21PlayerService.player

                // Does nothing until a player exists and the state equals 20.
                if (currentPlayer != null && playerState.value == 20) {
                    val mediaW = mediaWrapper.value
                    if (mediaW != null) {
                        if (MediaUtils.isLiveStream(mediaW.media)) {
                            val startBranch = System.currentTimeMillis()
                            // Picks a titled broadcast that started before now and either has no
                            // end or ends after now. Example: starts 1000 and 2000, where the
                            // first ends at 2000; at time 2500 only the second matches.
                            val broadcast = broadcastMap.values.firstOrNull {
                                val startsAtMs = it.startsAtMs
                                val endsAtMs = it.endsAtMs
                                it.title != null
                                        && startsAtMs != null
                                        && (startBranch > startsAtMs)
                                        && (endsAtMs == null || (startBranch < endsAtMs))
                            }

                            broadcast?.let {
                                // Compares start times so the same broadcast is not re-emitted
                                // every second; the media and url are kept.
                                if (mediaW.startsAtMs != it.startsAtMs) {

                                            mediaWrapper.emit(
                                                StorageMediaWrapper(
                                                    media = mediaW.media,
                                                    url = mediaW.url,
                                                    programName = broadcast.programName!!,
                                                    title = broadcast.title!!,
                                                    startsAtMs = broadcast.startsAtMs
                                                )
                                            )

                                }
                            }
                        } else {
                            // Errors from reading the position are ignored so the loop keeps
                            // polling.
                            try {
                                RadioSp21PlayerService.player?.let {
                                    position.emit(it.currentPosition)
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }
                }
                delay(1000)
            }
        }
    }

    override fun seekTo(pos: Long?) {
        try {
            val wrapper = mediaWrapper.value
            // Seeking is allowed only for media that is not a live stream; a missing wrapper or
            // media means no seek.
            val canSeek: Boolean = wrapper?.media?.let { !MediaUtils.isLiveStream(it) } ?: false

            if (canSeek && pos != null && pos != C.TIME_UNSET) {
                val currentPlayer = RadioSp21PlayerService.player
                currentPlayer?.seekTo(pos)
            }
        } catch (ex: RuntimeException) {
        }
    }

    override fun playLatestBroadcast() {
        val currentMediaWrapper = mediaWrapper.value
        if (currentMediaWrapper != null) {
            var launchedNext = false

            // Sorting keys in descending order and then taking the last one above the current
            // start gives the nearest later start. Example: keys 1000, 2000, 3000 and current 1000
            // give 2000.
            currentMediaWrapper.startsAtMs?.let { currentStartsAtMs ->
                broadcastMap.keys().toList()
                    .sortedWith { e1, e2 ->
                        compareValues(e2, e1)
                    }
                    .findLast {
                        (it > currentStartsAtMs)
                    }?.let { nextStartsAtMs ->
                    launchedNext = true

                    try {
                        val broadcast = broadcastMap.get(nextStartsAtMs)
                        // A broadcast with no end time is played as live.
                        val isLive = (broadcast?.endsAtMs == null)

                        broadcast?.let {
                            val nextMedia = mediaFromBroadcast(broadcast)
                            togglePlayback(
                                isLive,
                                nextMedia,
                                it.startsAtMs
                            )
                        }
                            ?: throw IllegalStateException()
                    } catch (ex: Exception) {
                        // Any failure while starting the chosen broadcast falls back to the live
                        // stream.
                        showMessage()
                    }
                }
            }

            // Also falls back when the wrapper has no start time or no later broadcast exists.
            if (!launchedNext) {
                showMessage()
            }
        }
    }

    override fun bindOnAirModel(onAirModel: OnAirModelProvider) {
        this.onAirModel.set(onAirModel)

        // Each change of the model rebuilds the broadcast map.
        onAirModel
            .observable
            .addListener { model ->
                updateBroadcasts(model)
            }
    }

    override fun updateBroadcasts(model: IOnAirModel?) {
        // Cleared first, so a null model or one that is not an OnAirModel leaves the map empty.
        broadcastMap.clear()

        if (model is OnAirModel) {
            val onAirModel = model
            val broadcastsRaw = onAirModel.broadcasts

            val broadcasts = broadcastsRaw.filterIsInstance<Broadcast>()

            val sortedBroadcasts = broadcasts.sortedWith { b1, b2 -> compareValues(b1.startsAtMs, b2.startsAtMs) }

            val listSize = sortedBroadcasts.size
            for (i in 0 until listSize) {
                val broadcast = sortedBroadcasts[i]
                if ((i + 1) < listSize) {
                    // Each broadcast ends where the next one starts; the last keeps its own
                    // endsAtMs. Broadcasts with equal start times overwrite one another in the
                    // map.
                    broadcast.endsAtMs = sortedBroadcasts[i + 1].startsAtMs
                }
                broadcastMap[broadcast.startsAtMs!!] = broadcast
            }
        }
    }

    /**
     * Plays the live stream from source URL 60, and does nothing when that URL is null.
     */
    fun showMessage() {
        AppConfig.getSourceUrl(60)?.let {
            togglePlayback(true, liveStreamMedia(it))
        }
    }

    /** Set in the caller's order: a coroutine per change could deliver 30 after 10 or 20. */
    override fun setPlayerState(state: Int) {
        playerState.value = state
    }

    override fun clearMediaWrapper() {
        setMediaWrapper(null)
    }

    /** Set in the caller's order, as setPlayerState: togglePlayback clears, then sets the new one. */
    override fun setMediaWrapper(media: StorageMediaWrapper?) {
        mediaWrapper.value = media
    }

    override fun updateSpeed(speed: Float) {
        // Emitted asynchronously on the IO dispatcher, unlike the synchronous setters.
        CoroutineScope(Dispatchers.IO).launch {
            getSpeed().emit(speed)
        }
    }

    /**
     * These getters expose the mutable flows themselves, so callers can also write to them.
     */
    override fun getMediaWrapper(): MutableStateFlow<StorageMediaWrapper?> = mediaWrapper

    override fun getPlayerState(): MutableStateFlow<Int> = playerState

    override fun getPosition(): MutableStateFlow<Long?> = position

    override fun getSpeed(): MutableStateFlow<Float> = speed

}
