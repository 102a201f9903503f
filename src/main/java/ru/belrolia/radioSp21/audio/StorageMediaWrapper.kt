package ru.belrolia.radioSp21.audio

import ru.belrolia.reader4.data.article.Media
import java.io.Serializable

/**
 * What the player plays: the media, its stream URL and the text shown for it (title, description,
 * programme), the start of the broadcast it belongs to and the article it came from.
 */
data class StorageMediaWrapper(
    val media: Media,
    val url: String,
    val title: String = "",
    val description: String = "",
    val programName: String = "",
    val startsAtMs: Long? = null,
    val articleUrl: String? = null
) : Serializable
