/*
 * Plays a YouTube video whose id arrives in the "YOUTUBE_ID" intent extra, full screen and without
 * a title bar. onCreate trims the id and starts initializing the player view with the key from
 * ApiEngineHelper, and the library then calls either onInitializationSuccess or
 * onInitializationFailure. On failure the same id is handed to WebYoutubeActivity and this
 * activity closes. A load error or a failing resume goes through retryPlayerInit, whose
 * initRetried flag allows one retry and closes the activity on the next failure. The player
 * received on success is kept so that onDestroy can release it.
 */
package ru.belrolia.reader.activity

import android.content.Intent
import android.content.res.AssetManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import com.ErrorLogger
import com.YouTubePlayerActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader5.ui.activity.WebYoutubeActivity

class YoutubeActivity : YouTubePlayerActivity(), YouTubePlayer.OnFullscreenListener {
    private var playerView: YouTubePlayerView? = null
    private var youTubePlayer: YouTubePlayer? = null
    private var youtubeId: String? = null
    var initRetried = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_youtube)
        // Without the extra there is nothing to play, so control falls through to finish.
        if (intent != null && intent.getStringExtra("YOUTUBE_ID") != null) {
            this.youtubeId = intent.getStringExtra("YOUTUBE_ID")
            // Drop any query part that follows the video id
            if (!TextUtils.isEmpty(youtubeId) && youtubeId!!.contains("?")) {
                // For example "abc123?t=10" splits into ["abc123", "t=10"], and only "abc123" is
                // kept.
                val youtubeParts = youtubeId!!.split("\\?".toRegex()).toTypedArray()
                if (youtubeParts.isNotEmpty()) {
                    youtubeId = youtubeParts[0]
                }
            }
            playerView = findViewById(R.id.youtube_player)
            if (playerView != null) {
                // Initialization is asynchronous, and its result comes back through the callbacks
                // below with this activity as listener.
                playerView!!.initialize(ApiEngineHelper.getInstance().gcpKey, this)
            }
            return
        }
        finish()
    }

    override fun onDestroy() {
        youTubePlayer?.release()
        super.onDestroy()
    }

    override fun onFullscreen(isFullscreen: Boolean) {}

    /**
     * Relies on playerView having been set in onCreate, because the non-null assertion throws
     * otherwise.
     */
    override fun getYouTubePlayerProvider(): YouTubePlayer.Provider {
        return playerView!!
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, errorReason: YouTubeInitializationResult) {
        finish()
        // Falls back to the web-based player, passing the id that was already trimmed in onCreate.
        val intent = Intent(applicationContext, WebYoutubeActivity::class.java)
        intent.putExtra("YOUTUBE_ID", youtubeId)
        startActivity(intent)
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer,
                                         wasRestored: Boolean) {
        youTubePlayer = player
        player.addFullscreenControlFlag(8)
        player.setOnFullscreenListener(this)
        // A restored player keeps its state, so the video is loaded only on a fresh start.
        if (!wasRestored) {
            try {
                player.loadVideo(youtubeId)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                retryPlayerInit()
            }
        }
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            retryPlayerInit()
        }
    }

    // Re-initializes the player once; on a second failure the activity is closed
    fun retryPlayerInit() {
        if (initRetried) {
            finish()
        } else {
            try {
                playerView?.initialize(ApiEngineHelper.getInstance().gcpKey, this)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                finish()
            }
            // The flag is set even when the retry throws, so any later call goes straight to
            // finish.
            initRetried = true
        }

    }
}
