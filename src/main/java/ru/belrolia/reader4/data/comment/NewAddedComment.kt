package ru.belrolia.reader4.data.comment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The chat service's answer to a posted comment (POST "/messages"): {"comment": {...}}, the
 * comment as it was kept, or none.
 */
data class NewAddedComment(
    @Expose
    @SerializedName("comment")
    val comment: Comment?
)
