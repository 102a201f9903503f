package ru

/**
 * Process-wide start state: whether the first handshake load is running, and whether the user
 * asked to leave the app. VALVE names the build's channel in feedback reports (empty: none).
 */
object AppState {
    @JvmField
    var inPrimaryLoadingProcess = false

    @JvmField
    var isExit = false

    @JvmField
    var VALVE: String = ""
}
