package ru.belrolia.reader5.playerViewModel

/**
 * A snapshot of the playback service: its state (0 stopped, 10 paused, 20 playing, 30 preparing),
 * the track path and, when known, the position and duration in ms.
 */
data class PlaybackServiceState(
    val state: Int = 0,
    val path: String? = null,
    val position: Long? = null,
    val duration: Long? = null
)
