package ru.belrolia.reader5.holder.news

/**
 * Whether a broadcast row is the one being played.
 */
enum class OnAirHolderState {
    IDLE,
    PLAYING
}
