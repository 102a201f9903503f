/*
 * Turns one poll answer JSON object into an AnswerPoll and returns null unless both "id" and
 * "text" are non-empty primitives. It then looks up any stored vote state for this answer through
 * ApiEngineHelper, using the application instance, and copies the vote count and selected flag
 * onto the result. With no stored answer, the AnswerPoll keeps its default values.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.AnswerPoll

object AnswerPollParser {

    @Synchronized
    fun parse(json: JsonObject, issuer: String, pollId: String): AnswerPoll? {
        // check id parameter availability
        if (!json.has("id")) {
            return null
        }

        val idElement: JsonElement = json["id"]
        if (!idElement.isJsonPrimitive) {
            return null
        }

        val answerId: String = idElement.asJsonPrimitive.asString

        if (TextUtils.isEmpty(answerId)) {
            return null
        }

        // check text parameter availability
        if (!json.has("text")) {
            return null
        }

        val textElement: JsonElement = json["text"]
        if (!textElement.isJsonPrimitive) {
            return null
        }

        val text: String = textElement.asJsonPrimitive.asString

        if (TextUtils.isEmpty(text)) {
            return null
        }

        val answerPoll = AnswerPoll(answerId, text)

        // check stored poll answer by key
        val key: String = issuer + pollId + answerId
        // The key is plain concatenation without a separator, so issuer "a" with poll "bc" and
        // issuer "ab" with poll "c" give the same key for one answer id.
        if (ApiEngineHelper.getInstance().hasPollAnswer(ReaderApp.getInstance(), key)) {
            val votes: Int = ApiEngineHelper.getInstance().getPollVotesAnswer(ReaderApp.getInstance(), key)
            answerPoll.isSelected =
                ApiEngineHelper.getInstance().isPollAnswerSelected(ReaderApp.getInstance(), key)
            answerPoll.votes = votes
        }

        return answerPoll
    }
}
