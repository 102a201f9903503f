package com

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Media

/**
 * Actions on media that the app does not play itself.
 */
object MediaActions {

    /**
     * Opens the media's source in the app that handles it; without a source or such an app,
     * nothing happens.
     */
    fun openMedia(media: Media) {
        val url = media.sourceUrl
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ReaderApp.getInstance().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
