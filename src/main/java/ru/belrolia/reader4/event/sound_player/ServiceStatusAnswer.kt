/*
 * Mutable event that holds the player's title, duration, position, state and the current and
 * previous paths.
 */
package ru.belrolia.reader4.event.sound_player

import ru.belrolia.reader4.event.BaseEvent

class ServiceStatusAnswer : BaseEvent() {

    var currentTitle: String? = null

    // -9223372036854775807 marks an unset time
    var duration: Long = -9223372036854775807L

    var position: Long = -9223372036854775807L

    var state: Int = 0

    var path: String? = null

    var prevPath: String? = null

    /**
     * Resets every field to its initial value so one instance can be reused for a new status.
     */
    fun clearValues() {
        currentTitle = null
        duration = -9223372036854775807L
        position = -9223372036854775807L
        state = 0
        path = null
        prevPath = null
    }
}
