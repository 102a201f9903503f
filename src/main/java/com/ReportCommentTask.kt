/*
 * Reports a comment to the server in the background by POSTing a form-encoded body that names the
 * issuer, article and comment, plus either the token or the installation's user ID. Only an HTTP
 * 204 reply counts as success. Other replies record the status code and a localized retry message,
 * and a ReportCommentResult for the comment is posted at the end.
 */
package com

import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.comments.ReportCommentResult
import ru.belrolia.reader4.util.network.WebUtil

class ReportCommentTask(
    private val mToken: String,
    private val mIssuer: String,
    private val mArticleId: String,
    private val mCommentId: String
) : BackgroundTask<Void?, Void?, Void?>() {

    val charsetName: String = "UTF-8"

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Void? {
        var errorMessage = ""
        var errorCode = ""
        val issuerName = mIssuer
        val roomId = mArticleId
        val messageId = mCommentId
        val builder = StringBuilder(300)
        builder.append("issuer=")
        builder.append(issuerName)
        builder.append("&room_id=")
        builder.append(roomId)
        builder.append("&message_id=")
        builder.append(messageId)
        val token = mToken
        // An empty token switches to identifying the device by its user ID instead; only the token
        // value is URL-encoded here.
        if (token.isNotEmpty()) {
            builder.append("&token=")
            builder.append(URLEncoder.encode(token, charsetName))
        } else {
            builder.append("&installation_id=")
            builder.append(
                ApiEngineHelper.getInstance().getUserId(ReaderApp.getInstance())
            )
        }
        val content = builder.toString()
        var result = false
        var urlConnection: HttpURLConnection? = null
        try {
            // Content-Length below uses this byte count, not the string length, so a body
            // containing "é" counts it as two UTF-8 bytes.
            val data = content.toByteArray(Charset.forName(charsetName))
            val targetLength = data.size

            val roReportComment = AppConfig.getSourceUrl(350)!! + "/message/report"

            urlConnection = URL(roReportComment).openConnection() as HttpURLConnection
            urlConnection.doOutput = true
            // Redirects are not followed, so a redirect reply keeps its own non-204 status and is
            // reported as a failure.
            urlConnection.instanceFollowRedirects = false
            urlConnection.requestMethod = "POST"
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            urlConnection.setRequestProperty("Charset", charsetName)
            urlConnection.setRequestProperty(
                "User-Agent",
                WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))
            )
            urlConnection.setRequestProperty("Content-Length", targetLength.toString() + "")
            urlConnection.setUseCaches(false)

            DataOutputStream(urlConnection.outputStream).use { requestOutputStream ->
                requestOutputStream.write(data)
            }

            // Only 204 No Content marks success; even a 200 reply goes to the error branch.
            if (urlConnection.responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                result = true
            } else {
                try {
                    errorCode = urlConnection.responseCode.toString() + ""
                    errorMessage = ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        } catch (exception: Exception) {
            // A connection or I/O failure leaves result false and both errorCode and errorMessage
            // empty, yet a result is still posted below.
            exception.printStackTrace()
        } finally {
            urlConnection?.disconnect()
        }

        // Runs after both success and caught failures, so each run that gets this far posts one
        // result.
        ReportCommentResult(result, mCommentId, errorCode, errorMessage).post()
        return null
    }
}
