package ru.belrolia.reader4.data.comment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The users that the signed-in user blocked in the chat (source 350, "/blacklist"), as
 * {"users": [user, ...]}; their comments are not shown.
 */
data class CommentBlockedUsersResponse(
    @Expose
    @SerializedName("users")
    val users: List<User>?
)
