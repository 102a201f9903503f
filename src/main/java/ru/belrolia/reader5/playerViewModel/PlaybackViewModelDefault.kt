/*
 * Implements PlaybackViewModel with a MutableStateFlow that starts from a default
 * PlaybackServiceState.
 */
package ru.belrolia.reader5.playerViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class PlaybackViewModelDefault : PlaybackViewModel {
    override val stateFlow = MutableStateFlow(PlaybackServiceState())
}
