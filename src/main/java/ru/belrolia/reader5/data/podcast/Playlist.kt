package ru.belrolia.reader5.data.podcast

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A podcast's playlist, newest episode first. Compared by identity, so only
 * [PlaylistError.NONE] itself is the error mark.
 */
class Playlist : Serializable {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("episodes")
    @Expose
    var episodes: List<Episode?>? = null
}
