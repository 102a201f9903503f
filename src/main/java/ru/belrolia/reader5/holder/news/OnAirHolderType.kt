package ru.belrolia.reader5.holder.news

/**
 * Where a broadcast row stands against now: airing, to come, past with a recording, past without.
 */
enum class OnAirHolderType {
    ON_AIR,
    FUTURE,
    PAST,
    PAST_DISABLED
}
