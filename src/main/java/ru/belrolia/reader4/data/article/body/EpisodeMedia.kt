package ru.belrolia.reader4.data.article.body

import ru.belrolia.reader4.data.article.Media

/**
 * An episode as the media row shows and plays it: an audio media of type 35 (the media button
 * plays it like type 30) with the episode's source URL, title, description, poster, podcast id and
 * duration in seconds.
 */
fun getMedia(episode: EpisodeBodyItem): Media {
    val media = Media(
        episode.id, episode.issuer ?: "", episode.sourceUrl ?: "", episode.sourceUrl, 35,
        episode.title, episode.description, null, episode.posterUrl, episode.posterWidth,
        episode.posterHeight, null
    )
    media.setPodcastId(episode.podcastId)
    media.duration = episode.duration ?: 0L
    return media
}
