package ru.belrolia.reader5.data.podcast

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of the podcast playlist source: {"playlist": {...}}.
 */
class PodcastResponse {
    @SerializedName("playlist")
    @Expose
    var playlist: Playlist? = null
}
