/*
 * Starts playback as soon as the web YouTube player reports it is ready, loading the given id from
 * second 0. A null id leaves the ready player without a video.
 */
package ru.belrolia.reader5.listener

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class YoutubeWebPlayerListener(private val youtubeId: String?) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        val id = youtubeId ?: return

        youTubePlayer.loadVideo(id, 0f)
    }

}
