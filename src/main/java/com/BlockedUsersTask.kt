/*
 * Fetches the blocked-users list for an issuer and token over HTTP GET, and delivers the outcome
 * by posting a CommentBlockedUsersResult instead of returning it. On status 200 the first line of
 * the body is parsed with Gson into the response. Any other status or exception posts a failed
 * result with a code and a localized message.
 */
package com

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.comment.CommentBlockedUsersResponse
import ru.belrolia.reader4.event.comments.CommentBlockedUsersResult
import ru.belrolia.reader4.util.network.WebUtil

class BlockedUsersTask(val issuer: String, val token: String) : BackgroundTask<Void, Void, Void>() {
    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Void? {
        var success: Boolean
        // Stays 0 unless a non-200 status is read first, so a failure raised before that is posted
        // with code 0.
        var resultCode = 0
        var resultMessage = ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
        val stringBuilder = StringBuilder(300)
        // Both values are URL-encoded so characters such as & or = cannot split the query; for
        // example a token a&b is sent as a%26b.
        stringBuilder.append("?issuer=").append(URLEncoder.encode(issuer, "UTF-8")).append("&").append("token=")
            .append(URLEncoder.encode(token, "UTF-8"))

        var conn: HttpURLConnection? = null
        try {
            val call = URL(
                AppConfig.getSourceUrl(350) + "/blacklist" + stringBuilder
            )
            conn = call.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.setRequestProperty(
                "User-Agent",
                WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))
            )
            // Reading responseCode sends the request, and only 200 counts as success, so a 204 is
            // reported as a failure.
            success = conn.responseCode == HttpURLConnection.HTTP_OK
            if (success) {
                BufferedReader(InputStreamReader(conn.inputStream)).use { reader ->
                    val line = reader.readLine()
                    val gson: Gson = GsonBuilder().create()
                    val formatResponse: CommentBlockedUsersResponse? =
                        gson.fromJson(line, CommentBlockedUsersResponse::class.java)
                    CommentBlockedUsersResult(success, formatResponse, 0, "").post()
                }
            } else {
                resultCode = conn.responseCode
                resultMessage =
                    ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
                CommentBlockedUsersResult(success, null, resultCode, resultMessage).post()
            }
        } catch (e: Exception) {
            success = false
            CommentBlockedUsersResult(success, null, resultCode, resultMessage).post()
            e.printStackTrace()
        } finally {
            // Runs after success, failure and exception alike.
            conn?.disconnect()
        }
        // Always null; callers learn the outcome only from the posted event.
        return null
    }
}
