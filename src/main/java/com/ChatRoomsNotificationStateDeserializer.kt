/*
 * Gson deserializer that builds the notification state from a "state" object holding an "isActive"
 * flag and a "rooms" array. Each room object goes back through the Gson context. If "state" is
 * missing or is not an object, the result is inactive with no rooms.
 */
package com

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import ru.belrolia.reader4.data.comment.ChatRoomNotificationsState
import ru.belrolia.reader4.data.comment.ChatRoomsNotificationStateResponse

/**
 * Десериализация состояния уведомлений чат-комнат
 */
class ChatRoomsNotificationStateDeserializer : JsonDeserializer<ChatRoomsNotificationStateResponse> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ChatRoomsNotificationStateResponse? {
        var isActive = false
        // Default result, returned when "state" is missing or not an object.
        var notificationStateResponse = ChatRoomsNotificationStateResponse(false)

        // Throws IllegalStateException when the root is not a JSON object.
        val jsonObject = json.asJsonObject
        if (jsonObject.has("state")) {
            val stateElem = jsonObject.get("state")
            if (stateElem.isJsonObject) {
                val jsonStateObj = stateElem.asJsonObject
                if (jsonStateObj.has("isActive")) {
                    val isActiveValue = jsonStateObj.get("isActive")
                    if (isActiveValue.isJsonPrimitive) {
                        // A non-boolean string primitive becomes false instead of failing.
                        isActive = isActiveValue.asBoolean
                    }
                }
                // Created only after isActive is known, because the flag goes into the
                // constructor.
                notificationStateResponse = ChatRoomsNotificationStateResponse(isActive)

                if (jsonStateObj.has("rooms")) {
                    val jsonEl = jsonStateObj.get("rooms")
                    if (jsonEl.isJsonArray) {
                        for (roomJson in jsonEl.asJsonArray) {
                            // Array entries that are not objects are skipped without error.
                            if (roomJson.isJsonObject) {
                                // Room parsing is handed to whatever adapter Gson has registered
                                // for ChatRoomNotificationsState.
                                val parsedRoomState = context.deserialize<ChatRoomNotificationsState>(roomJson, ChatRoomNotificationsState::class.java)
                                notificationStateResponse.roomStates.add(parsedRoomState)
                            }
                        }
                    }
                }
            }
        }

        return notificationStateResponse
    }
}
