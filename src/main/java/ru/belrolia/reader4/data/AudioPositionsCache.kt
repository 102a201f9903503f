package ru.belrolia.reader4.data

/**
 * Saved playback positions (ms) of audio tracks, keyed by the hash code of their URL; kept as JSON
 * in the preferences.
 */
class AudioPositionsCache {
    var position: MutableMap<Int, Long>? = null
}
