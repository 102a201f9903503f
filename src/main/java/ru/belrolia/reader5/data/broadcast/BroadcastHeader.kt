/*
 * Holds a mutable, nullable start time in milliseconds as an IBroadcast data object.
 */
package ru.belrolia.reader5.data.broadcast

data class BroadcastHeader(
    var startsAtMs: Long? = null
) : IBroadcast
