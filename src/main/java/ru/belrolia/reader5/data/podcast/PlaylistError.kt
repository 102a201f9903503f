package ru.belrolia.reader5.data.podcast

/**
 * Marks a playlist that failed to load.
 */
object PlaylistError {
    val NONE = Playlist()
}
