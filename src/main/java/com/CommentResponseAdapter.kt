package com

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.belrolia.reader4.data.comment.CommentSingleResponse
import java.lang.reflect.Type

/**
 * Reads the answer of "/message" into a CommentSingleResponse: the same shape as a list of
 * comments, so CommentsOldResponseAdapter reads it; no comments give an empty list.
 */
class CommentResponseAdapter : JsonDeserializer<CommentSingleResponse> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CommentSingleResponse? {
        val response = CommentsOldResponseAdapter().deserialize(json, typeOfT, context) ?: return null
        return CommentSingleResponse(ArrayList(response.comments ?: emptyList()), response.isCommentingOpen)
    }
}
