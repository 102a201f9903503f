/*
 * Singleton that reports one "AudioListened" event per listening session, bucketed by how far
 * playback got. sendStartEvent only opens a session and records whether it is live radio.
 * sendStopEvent reads the player position, maps it to a duration label and tracks it under "Live"
 * or "Audio". The two flags allow at most one stop event per session, and a new start is accepted
 * only after a stop.
 */
package ru.belrolia.reader4.analytics

import com.AnalyticsEvent
import com.AnalyticsTracker
import com.google.android.exoplayer2.ExoPlayer
import ru.belrolia.reader4.ReaderApp

enum class AnalyticsPlayerModule {
    INSTANCE;

    private var didStartEventSend: Boolean = false
    private var didStopEventSend: Boolean = false
    private var isRadio: Boolean = false
    private val oneMin = 1000 * 60L

    fun sendStartEvent(isRadio: Boolean) {
        if (!didStartEventSend) {
            this.isRadio = isRadio
            didStopEventSend = false
            didStartEventSend = true
        }
    }

    fun sendStopEvent(player: ExoPlayer?) {
        if (!didStopEventSend && player != null) {
            // This is the position within the current item, not the wall time spent listening.
            val diffInMillis = player.currentPosition
            // For example 150000 ms is not below 60000 or 120000 but is below 180000, so it
            // becomes "3min"; 60 minutes or more gives "m120min".
            val interval = when {
                oneMin > diffInMillis -> "l1min"
                2 * oneMin > diffInMillis -> "2min"
                3 * oneMin > diffInMillis -> "3min"
                5 * oneMin > diffInMillis -> "5min"
                10 * oneMin > diffInMillis -> "10min"
                30 * oneMin > diffInMillis -> "30min"
                60 * oneMin > diffInMillis -> "60min"
                else -> "m120min"
            }

            if (interval.isNotEmpty()) {
                val customParams = AnalyticsEvent.AnalyticsEventBuilder()
                        .putExtra(if (isRadio) "Live" else "Audio", interval)
                        .build()
                AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "AudioListened",
                        customParams)
            }
            didStopEventSend = true
        }
        // Cleared even when nothing was sent, such as with a null player, so the next
        // sendStartEvent records a new isRadio.
        didStartEventSend = false
    }
}
