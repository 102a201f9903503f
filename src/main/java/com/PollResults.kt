package com

import com.google.gson.JsonParser
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.Poll
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.RequestResult
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil

/**
 * The polls source (src 100) as PollSubmitThread and PollAnswerTask use it: the URL prepared with
 * the poll's keys, and the votes of an answer {"answers":[{"id":"a1","votes":3},...]} written into
 * the poll's answers.
 */
object PollResults {

    fun request(poll: Poll, keys: Array<String>, values: Array<String>, post: Boolean): RequestResult? {
        if (!NetworkHelper.isInternetAvailable()) return null
        val url = AppConfig.getSourceUrl(100)
        if (url.isNullOrEmpty()) return null
        val preparedUrl = ApiEngineHelper.getInstance().getPreparedUrl(url, keys, values)
        if (preparedUrl.isNullOrEmpty()) return null
        val userAgent = WebUtil.getCheckedUserAgentValue(
            ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
        )
        return if (post) NetworkWrapper.getPostResult(preparedUrl, userAgent)
        else NetworkWrapper.getNetworkResult(preparedUrl, userAgent, null)
    }

    /**
     * Returns false when the answer is not such JSON; answers the JSON leaves out keep their votes.
     */
    fun applyVotes(poll: Poll, json: String?): Boolean {
        if (json.isNullOrEmpty()) return false
        val root = try {
            JsonParser().parse(json)
        } catch (e: Exception) {
            return false
        }
        if (!root.isJsonObject || !root.asJsonObject.has("answers")) return false
        val answers = root.asJsonObject.get("answers")
        if (!answers.isJsonArray) return false
        for (element in answers.asJsonArray) {
            if (!element.isJsonObject) continue
            val obj = element.asJsonObject
            val id = obj.get("id")
            val votes = obj.get("votes")
            if (id == null || !id.isJsonPrimitive || votes == null || !votes.isJsonPrimitive) continue
            val answer = poll.answers.firstOrNull { it.id == id.asString } ?: continue
            answer.votes = votes.asInt
        }
        return true
    }
}
