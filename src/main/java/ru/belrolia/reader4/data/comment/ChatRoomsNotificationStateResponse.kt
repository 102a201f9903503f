package ru.belrolia.reader4.data.comment

/**
 * Chat notification state: on or off overall, and each room's own state.
 */
class ChatRoomsNotificationStateResponse(val isActive: Boolean) {
    val roomStates: MutableList<ChatRoomNotificationsState> = ArrayList()
}
