/*
 * Fetches one comment of an article over HTTP in the background and reports the outcome as a
 * SingleCommentResult event. The URL is the configured base address plus a message path with query
 * parameters for the article and comment ids. A successful status leads to a trimmed body parsed
 * with Gson and custom adapters, then sorted by publish time; error statuses, null parses and
 * exceptions post a result with no comments.
 */
package com

import android.text.TextUtils
import com.google.gson.GsonBuilder
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentSingleResponse
import ru.belrolia.reader4.event.comments.SingleCommentResult
import ru.belrolia.reader4.util.network.WebUtil
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class SingleCommentTask(@JvmField val mArticleId: String, @JvmField val mCommentId: String) :
    BackgroundTask<Void?, Void?, Void?>() {
    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Void? {
        var success = false
        var responseCode = 0
        var errorMessage = ""
        try {
            val url = StringBuilder(300)
                .append("?issuer=")
                .append("rian")
                .append("&room_id=")
                .append(mArticleId)
                .append("&message_id=")
                .append(mCommentId)
                .toString()

            // If getSourceUrl returns null this throws, and the outer catch then posts a failure
            // with an empty message.
            val baseUrl = AppConfig.getSourceUrl(350)!!
            val fullUrl = "$baseUrl/message$url"

            if (!TextUtils.isEmpty(fullUrl)) {
                val urlConnection = URL(fullUrl)
                    .openConnection() as HttpURLConnection
                // The finally block disconnects on every exit, including the early return after a
                // successful post.
                try {
                urlConnection.requestMethod = "GET"
                urlConnection.setRequestProperty(
                    "User-Agent",
                    WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(
                        ReaderApp.getInstance()
                    ))
                )
                // Success is decided by the response status alone, before the body is read;
                // responseCode stays 0 on the success path.
                if (urlConnection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    success = true
                }
                if (success) {
                    var result = BufferedReader(InputStreamReader(urlConnection.inputStream)).use { it.readText() }
                    // The response body is wrapped in one extra character on each side
                    result = result.substring(1, result.length - 1)
                    val gson = GsonBuilder()
                        .registerTypeAdapter(CommentSingleResponse::class.java, CommentResponseAdapter())
                        .registerTypeAdapter(ReactionsBodyItem::class.java, ReactionsBodyAdapter())
                        .create()
                    val commentResponse = gson.fromJson(result, CommentSingleResponse::class.java)
                    if (commentResponse != null) {
                        val comments = commentResponse.comments
                        // Sorts the parsed list in place, oldest publishedAt first, then copies it
                        // into a new list for the event.
                        comments.sortBy { it.publishedAt }
                        val commentsList = ArrayList<Comment>()
                        commentsList.addAll(commentResponse.comments)
                        // The success event carries responseCode 0 and an empty message.
                        SingleCommentResult(success, responseCode, "", commentsList).post()
                        return null
                    }
                }
                // Reached on an error status or when the body parsed to null; only these cases
                // read the real response code.
                responseCode = urlConnection.responseCode
                errorMessage =
                    ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
                } finally {
                    urlConnection.disconnect()
                }
            } else {
                errorMessage =
                    ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
                // If posting throws, control falls through to the final post below.
                try {
                    SingleCommentResult(false, responseCode, errorMessage, null).post()
                    return null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            errorMessage = ""
            e.printStackTrace()
        }
        // Reached after an error status, a null parse or a caught exception.
        SingleCommentResult(success, responseCode, errorMessage, null).post()
        return null
    }
}
