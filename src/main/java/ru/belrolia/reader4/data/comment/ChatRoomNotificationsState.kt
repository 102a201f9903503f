package ru.belrolia.reader4.data.comment

import com.google.gson.annotations.SerializedName

/**
 * Whether notifications of one chat room are on.
 */
data class ChatRoomNotificationsState(
    @SerializedName("id") val id: String? = null,
    @SerializedName("isActive") val isActive: Boolean = false,
)
