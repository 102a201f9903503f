/*
 * Provides an abstract activity base that handles YouTube player initialization failures.
 * Subclasses supply the provider. A recoverable error shows the library's dialog under
 * REQUEST_RECOVER_PLAYER, and onActivityResult then initializes the provider again with the key
 * from ApiEngineHelper, whatever the result code. Any other error is shown as a toast.
 */
package com

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper

abstract class YouTubePlayerActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, errorReason: YouTubeInitializationResult) {
        if (errorReason.isUserRecoverableError) {
            errorReason.getErrorDialog(this, REQUEST_RECOVER_PLAYER).show()
        } else {

            var errorMessage = errorReason.toString()

            // If the string resource cannot be loaded or formatted, the toast shows the raw error
            // text.
            try {
                val output = getString(R.string.error_player)
                errorMessage = String.format(output, errorMessage)
            } catch (ignored: Exception) {
            }

            if (errorMessage != null)
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    abstract fun getYouTubePlayerProvider(): YouTubePlayer.Provider

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_RECOVER_PLAYER) {
            getYouTubePlayerProvider().initialize(ApiEngineHelper.getInstance().gcpKey, this)
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only non-null lookups are cached, so views must be cleared from the cache after the content
     * view changes.
     */
    fun findViewCached(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    companion object {
        internal const val REQUEST_RECOVER_PLAYER = 1
    }
}
