package ru.belrolia.reader5.settings.data.model

import com.google.gson.annotations.SerializedName

/**
 * The account profile as the account API sends it.
 */
data class User(
    @SerializedName("id") val id: String = "",
    @SerializedName("displayName") val displayName: String = "",
    @SerializedName("firstName") val firstName: String = "",
    @SerializedName("lastName") val lastName: String = "",
    @SerializedName("email") val email: String = "",
    @SerializedName("avatarUrl") val avatarUrl: String = "",
    @SerializedName("providers") val providers: List<UserProvider> = emptyList(),
)

/**
 * A sign-in service joined to the account, by its id (see ProviderId).
 */
data class UserProvider(
    @SerializedName("id") val id: String = "",
)
