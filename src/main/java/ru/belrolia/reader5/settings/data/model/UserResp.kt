package ru.belrolia.reader5.settings.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the profile calls: the user.
 */
data class UserResp(
    @SerializedName("user") val user: User,
)
