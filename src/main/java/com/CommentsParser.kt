/*
 * Reads a JSON payload's topComments array and, when it decodes to at least one comment, stores a
 * copy of that list on the given ArticleShort. The array is placed under a comments key so the
 * adapter for the old comments response can decode it. Malformed JSON, a root that is not an
 * object, a missing or non-array field, or an exception while decoding each leave the article
 * unchanged.
 */
package com

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentsOldResponse

object CommentsParser {
    /**
     * Synchronized on the CommentsParser object, so concurrent calls run one at a time.
     */
    @Synchronized
    fun applyTopComments(jsonString: String, articleShort: ArticleShort) {
        val parser = JsonParser()

        val element: JsonElement
        try {
            element = parser.parse(jsonString)
        } catch (e: Throwable) {
            return
        }

        if (!element.isJsonObject) {
            return
        }

        val obj = element.asJsonObject
        if (obj.has("topComments")) {
            val commentsElement: JsonElement = obj.get("topComments")
            if (commentsElement.isJsonArray) {
                val gson = GsonBuilder()
                    .registerTypeAdapter(
                        CommentsOldResponse::class.java,
                        CommentsOldResponseAdapter()
                    )
                    .registerTypeAdapter(
                        ReactionsBodyItem::class.java,
                        ReactionsBodyAdapter()
                    )
                    .create()
                val commentsResponse = JsonObject()
                commentsResponse.add("comments", commentsElement)
                try {
                    val response = gson.fromJson(
                        commentsResponse,
                        CommentsOldResponse::class.java
                    )
                    // An empty result returns before the assignment, so any existing topComments
                    // are kept.
                    if (response.comments == null || response.comments.isEmpty()) {
                        return
                    }
                    val comments: ArrayList<Comment> = ArrayList<Comment>()
                    comments.addAll(response.comments)
                    articleShort.topComments = comments
                } catch (e: Exception) {
                }
            }
        }

    }
}
