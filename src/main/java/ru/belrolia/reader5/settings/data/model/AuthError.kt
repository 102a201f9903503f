package ru.belrolia.reader5.settings.data.model

import com.google.gson.annotations.SerializedName

/**
 * One error of the account API: status is the HTTP status as text, code names the error.
 */
data class AuthError(
    @SerializedName("status") val status: String,
    @SerializedName("code") val code: String?,
    @SerializedName("title") val title: String? = null,
    @SerializedName("detail") val detail: String? = null,
)
