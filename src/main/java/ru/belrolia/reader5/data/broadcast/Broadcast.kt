package ru.belrolia.reader5.data.broadcast

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One broadcast of the on-air schedule (src 420 schedule). Times are in ms; sourceUrl is the
 * recording, null while none exists.
 */
data class Broadcast(
    @SerializedName("id")
    @Expose
    var id: String? = null,

    @SerializedName("title")
    @Expose
    var title: String? = null,

    @SerializedName("programId")
    @Expose
    var programId: String? = null,

    @SerializedName("programName")
    @Expose
    var programName: String? = null,

    @SerializedName("startsAt")
    @Expose
    var startsAtMs: Long? = null,

    @SerializedName("endsAt")
    @Expose
    var endsAtMs: Long? = null,

    @SerializedName("sourceUrl")
    @Expose
    var sourceUrl: String? = null,

    @SerializedName("articleId")
    @Expose
    var articleId: String? = null
) : IBroadcast
