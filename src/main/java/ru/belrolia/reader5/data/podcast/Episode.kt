package ru.belrolia.reader5.data.podcast

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An episode of a podcast playlist (src 360). duration is in seconds; wasListened and isPlaying
 * are kept by PodcastRepository, not sent.
 */
class Episode : Serializable {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("podcastId")
    @Expose
    var podcastId: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    /** The episode's article. */
    @SerializedName("url")
    @Expose
    var url: String? = null

    /** The episode's audio. */
    @SerializedName("sourceUrl")
    @Expose
    var sourceUrl: String? = null

    @SerializedName("issuer")
    @Expose
    var issuer: String? = null

    @SerializedName("duration")
    @Expose
    var duration: Long? = null

    @Transient
    var wasListened: Boolean = false

    @Transient
    var isPlaying: Boolean = false
}
