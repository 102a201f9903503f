package ru.belrolia.reader4.data.article.body

import com.AppConstants2
import com.PosterSetter
import ru.belrolia.reader4.data.article.IBodyItem

/**
 * A podcast episode in an article body ("podcast-episode"): shown by the media row, whose button
 * plays sourceUrl. duration is in seconds; the poster is set by the parser when the episode has
 * one.
 */
class EpisodeBodyItem(
    val id: String,
    val podcastId: String,
    val title: String,
    val description: String?,
    val url: String?,
    val sourceUrl: String?,
    val issuer: String?,
    val duration: Long?
) : IBodyItem, PosterSetter {

    private var poster: String? = null
    private var posterW: Int = 0
    private var posterH: Int = 0

    val posterUrl: String? get() = poster
    val posterWidth: Int get() = posterW
    val posterHeight: Int get() = posterH

    override fun setPosterUrl(posterUrl: String?) {
        poster = posterUrl
    }

    override fun setPosterWidth(posterWidth: Int) {
        posterW = posterWidth
    }

    override fun setPosterHeight(posterHeight: Int) {
        posterH = posterHeight
    }

    /** The episode's row has no pointer over its poster. */
    override fun setPosterPointerType(posterPointerType: Int) {
    }

    override fun getType(): String = AppConstants2.PODCAST_EPISODE_TYPE

    override fun getIntType(): Int = INT_TYPE

    companion object {
        /** The article adapter's media row for episodes. */
        const val INT_TYPE = 420
    }
}

/**
 * The episode as a media block ("media") holding its one audio media (see getMedia), for the audio
 * row of the article body adapter.
 */
fun getBodyItem(episode: EpisodeBodyItem): BodyItem {
    val bodyItem = BodyItem()
    bodyItem.setType(AppConstants2.MEDIA_TYPE)
    bodyItem.setMedias(arrayListOf(getMedia(episode)))
    return bodyItem
}
