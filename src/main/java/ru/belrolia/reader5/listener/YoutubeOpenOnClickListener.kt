/*
 * Opens a stored YouTube video id in the app's own player when clicked. It checks whether any app
 * handles the vnd.youtube scheme and launches YoutubeActivity if one does, or WebYoutubeActivity
 * if not. The id is passed as the YOUTUBE_ID extra.
 */
package ru.belrolia.reader5.listener

import android.content.Intent
import android.net.Uri
import android.view.View
import ru.belrolia.reader.activity.YoutubeActivity
import ru.belrolia.reader5.ui.activity.WebYoutubeActivity

class YoutubeOpenOnClickListener : View.OnClickListener {
    private var id: String? = null

    override fun onClick(v: View?) {
        // Clicks are ignored until setYoutubeVideoId has stored a non-empty id.
        if (!id.isNullOrEmpty() && v != null) {
            var context = v.context
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id"))
            // Falls back to the web player when no app can handle the YouTube scheme
            val activity = if (intent.resolveActivity(context.packageManager) == null) {
                WebYoutubeActivity::class.java
            } else YoutubeActivity::class.java
            // The vnd.youtube intent is only used for the check; the video always opens in one of
            // the app's own activities.
            val webIntent = Intent(context, activity)
            webIntent.putExtra("YOUTUBE_ID", id)
            context.startActivity(webIntent)
        }
    }

    fun setYoutubeVideoId(id: String?) {
        this.id = id
    }
}
