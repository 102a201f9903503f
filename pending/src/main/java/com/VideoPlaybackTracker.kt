/*
 * Tracks YouTube player callbacks to remember the current video id, whether it is playing, the
 * last reported second and an HTML5 player error. After such an error, restorePlayback reloads the
 * video at the saved second. It calls PlayerCommands.loadVideo if the video was playing, or cues
 * it if paused. It then clears the error. The auto-play flag set by enableAutoPlay and
 * disableAutoPlay is passed to loadVideo.
 */
package com

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

internal class VideoPlaybackTracker : AbstractYouTubePlayerListener() {
    private var videoId: String? = null
    private var isPlaying: Boolean = false
    private var currentSecond: Float = 0f
    /**
     * Only HTML_5_PLAYER is stored. Other errors leave this unchanged.
     */
    private var error: PlayerConstants.PlayerError? = null
    private var autoPlay = false
    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        when (state) {
            PlayerConstants.PlayerState.PLAYING -> isPlaying = true
            // Other states, such as buffering, keep the last value, so buffering during playback
            // still counts as playing.
            PlayerConstants.PlayerState.PAUSED, PlayerConstants.PlayerState.ENDED -> isPlaying = false
            else -> {}
        }
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        if (error == PlayerConstants.PlayerError.HTML_5_PLAYER) {
            this.error = error
        }
    }

    fun restorePlayback(youTubePlayer: YouTubePlayer) {
        val id = videoId
        if (id == null) {
            error = null
        } else {
            // For example, playing at 42.5 with an HTML5 error reloads the video from 42.5.
            if (isPlaying && error == PlayerConstants.PlayerError.HTML_5_PLAYER) {
                PlayerCommands.loadVideo(youTubePlayer, autoPlay, id, currentSecond)
            } else if (!isPlaying && error == PlayerConstants.PlayerError.HTML_5_PLAYER) {
                youTubePlayer.cueVideo(id, currentSecond)
            }
            // Clearing here means a repeat call without a new error does nothing.
            error = null
        }
    }

    fun enableAutoPlay() {
        autoPlay = true
    }

    fun disableAutoPlay() {
        autoPlay = false
    }
}
