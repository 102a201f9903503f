package ru.belrolia.reader5.settings.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the sign-in calls: the login token, or the errors.
 */
data class AuthResp(
    @SerializedName("token") val token: String?,
    @SerializedName("errors") val errors: List<AuthError>?,
)
