package ru.belrolia.reader5.settings.data.model

import com.google.gson.annotations.SerializedName

/**
 * Error body of the account API.
 */
data class UserRespErrBody(
    @SerializedName("errors") val errors: List<AuthError>?,
)
