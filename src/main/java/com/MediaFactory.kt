/*
 * Builds Media objects for playback from a podcast episode, a live-stream URL or a broadcast,
 * setting the duration after construction.
 */
package com

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader5.data.broadcast.Broadcast
import ru.belrolia.reader5.data.podcast.Episode

fun mediaFromEpisode(media: Media, episode: Episode): Media {
    val m = Media(
        episode.id,
        episode.issuer,
        episode.sourceUrl,
        "",
        media.type,
        episode.description,
        episode.title,
        media.copyright,
        media.posterUrl,
        media.posterWidth,
        media.posterHeight,
        media.etag
    )
    m.duration = episode.duration!!

    return m
}

fun liveStreamMedia(url: String): Media {
    val media = Media(
        url,
        "sputnik",
        url,
        "", 0, ReaderApp.instance.getString(R.string.live_stream), ReaderApp.instance.getString(
            R.string.radio
        ), "", "", 0, 0, ""
    )
    media.duration = 0
    return media
}

fun mediaFromBroadcast(broadcast: Broadcast): Media {
    val media = Media(
        broadcastKey(broadcast),
        "sputnik",
        broadcast.sourceUrl!!,
        "", 0, broadcast.programName, broadcast.title, "", "", 0, 0, ""
    )

    // Duration is the broadcast's time span: startsAtMs 1000 and endsAtMs 61000 give 60000; either
    // value being null throws.
    media.duration = broadcast.endsAtMs!! - broadcast.startsAtMs!!
    return media
}

fun broadcastKey(broadcast: Broadcast): String {
    return broadcast.startsAtMs.toString()
}
