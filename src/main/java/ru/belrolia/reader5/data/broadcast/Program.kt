package ru.belrolia.reader5.data.broadcast

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.belrolia.reader4.data.article.IArticle
import java.io.Serializable

/**
 * A programme of the station (Program tab row, header of its tag feed). podcastId names its
 * podcast playlist (src 360).
 */
data class Program(
    @SerializedName("id")
    @Expose
    var id: String = "",

    @SerializedName("issuer")
    @Expose
    var issuerId: String? = null,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("description")
    @Expose
    var description: String? = null,

    @SerializedName("coverUrl")
    @Expose
    var coverUrl: String? = null,

    @SerializedName("podcastId")
    @Expose
    var podcastId: String? = null
) : IArticle, Serializable
