package com

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentsOldResponse
import java.lang.reflect.Type

/**
 * Reads {"comments": [...], "isCommentingOpen": ...} into a CommentsOldResponse. Each comment goes
 * through the context, so the adapters registered beside this one (reactions) apply to it; an entry
 * that is not an object is skipped. Anything but an object gives null.
 */
class CommentsOldResponseAdapter : JsonDeserializer<CommentsOldResponse> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CommentsOldResponse? {
        if (json == null || !json.isJsonObject || context == null) return null
        val obj = json.asJsonObject
        var comments: ArrayList<Comment>? = null
        val commentsElement = obj.get("comments")
        if (commentsElement != null && commentsElement.isJsonArray) {
            comments = ArrayList()
            for (element in commentsElement.asJsonArray) {
                if (element.isJsonObject) {
                    val comment: Comment? = context.deserialize(element, Comment::class.java)
                    if (comment != null) comments.add(comment)
                }
            }
        }
        val open = obj.get("isCommentingOpen")
        val isCommentingOpen = open != null && open.isJsonPrimitive && open.asBoolean
        return CommentsOldResponse(comments, isCommentingOpen)
    }
}
