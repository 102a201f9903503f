/*
 * Plays a YouTube video whose id arrives in the "YOUTUBE_ID" intent extra, closing at once when it
 * is missing. The player view is added as a lifecycle observer and given a
 * YoutubeWebPlayerListener built with that id. onDestroy removes the observer and clears the
 * reference.
 */
package ru.belrolia.reader5.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import ru.belrolia.reader.R
import ru.belrolia.reader5.listener.YoutubeWebPlayerListener

class WebYoutubeActivity : AppCompatActivity() {
    private var youTubePlayerView: YouTubePlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Finishes before setContentView, so no layout or player is created without an id.
        if (intent == null || intent.getStringExtra("YOUTUBE_ID") == null) {
            finish()
            return
        }

        setContentView(R.layout.activity_web_youtube)

        youTubePlayerView = findViewById(R.id.youtube_player_view)
        youTubePlayerView?.let {
            // As an observer, the player view receives this activity's lifecycle events.
            lifecycle.addObserver(it)
            val videoId = intent.getStringExtra("YOUTUBE_ID")
            it.addYouTubePlayerListener(YoutubeWebPlayerListener(videoId))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        youTubePlayerView?.let { lifecycle.removeObserver(it) }
        youTubePlayerView = null
    }
}
