/*
 * Defines a playback view model that publishes the playback service state as a read-only StateFlow
 * for observers.
 */
package ru.belrolia.reader5.playerViewModel

import kotlinx.coroutines.flow.StateFlow

interface PlaybackViewModel {
    val stateFlow: StateFlow<PlaybackServiceState>
}
