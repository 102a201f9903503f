package ru.belrolia.reader4.data

/**
 * The saved playback positions, kept as JSON in the preferences: url hash code to position in ms.
 */
class AudioPositionsCache {
    var position: MutableMap<Int, Long>? = null
}
