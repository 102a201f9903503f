/*
 * Posts a new comment, optionally as a reply, as a URL-encoded form to the comments service's
 * /messages endpoint, then reports the outcome by posting an AddCommentResult event.
 * doInBackground builds the form body, opens a POST connection, writes the body, and reads back
 * the new comment's id when the connection shows no error stream. The early exit for a missing
 * service URL posts its own failure result, and every path that reaches the end posts one result.
 */
package com

import android.text.TextUtils
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.comment.NewAddedComment
import ru.belrolia.reader4.event.comments.AddCommentResult
import ru.belrolia.reader4.util.network.WebUtil

/**
 * Task that send comment
 */
class AddCommentTask(
    val mToken: String,
    val mArticleId: String,
    val mText: String,
    val mParentCommentId: String?
) : BackgroundTask<Void, Void, Void>() {

    /**
     * One charset name drives the URL encoding, the body's byte conversion and the Charset header,
     * so all three agree.
     */
    val charsetName = "UTF-8"


    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Void? {
        val requestQueryBuilder = StringBuilder(300)
        requestQueryBuilder.apply {
            append("issuer=")
            append("rian")
            append("&token=")
            append(URLEncoder.encode(mToken, charsetName))
            append("&room_id=")
            append(mArticleId)
            append("&body=")
            append(URLEncoder.encode(mText, charsetName))
            // The reply field is added only for a non-null parent id; an empty string still adds
            // it with an empty value.
            if (mParentCommentId != null) {
                append("&in_reply_to_message_id=")
                append(mParentCommentId)
            }
        }

        val postData = requestQueryBuilder.toString()
        var isSuccess = false
        var commentId = ""
        var responseCode = 0
        var error = ""

        try {
            val postDataBytes = postData.toByteArray(charset(charsetName))
            val numberOfBytes: Int = postDataBytes.size

            var urlConnection: HttpURLConnection? = null
            try {
                // base URL of the comments service
                val sourceUrl =
                    AppConfig.getSourceUrl(350)

                if (TextUtils.isEmpty(sourceUrl)) {
                    error = ReaderApp.getInstance().resources.getString(
                        R.string.comments_connection_error_try_later
                    )
                    AddCommentResult(false, "", mText, responseCode, error).post()
                    return null
                }

                // TextUtils.isEmpty is true for null, so the assertion only ever sees a non-empty
                // URL.
                var finalUrl = sourceUrl!!
                finalUrl += "/messages"

                val url = URL(finalUrl)
                urlConnection = url.openConnection() as HttpURLConnection

                urlConnection.apply {
                    doOutput = true
                    instanceFollowRedirects = false
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    setRequestProperty("Charset", charsetName)
                    setRequestProperty(
                        SharedIntentKeys.USER_AGENT_HEADER,
                        WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))
                    )
                    setRequestProperty("Content-Length", Integer.toString(numberOfBytes))
                    useCaches = false
                }

                val wr = DataOutputStream(urlConnection.outputStream)
                // use closes the stream after the write, which finishes sending the body before
                // the response is read.
                wr.use { wr.write(postDataBytes) }

                // Success is judged by the absence of an error stream, not by the status code;
                // responseCode is read only on failure and stays 0 on success.
                isSuccess = urlConnection.errorStream == null
                if (isSuccess) {
                    val sb = BufferedReader(InputStreamReader(urlConnection.inputStream)).use { it.readText() }
                    // Drops the first and last character before parsing one NewAddedComment, so a
                    // body like [{...}] becomes {...}; a body shorter than two characters throws
                    // and ends in the catch below as a failure.
                    val convertedData = sb.substring(1, sb.length - 1)

                    val newComment =
                        GsonBuilder().create()
                            .fromJson(convertedData, NewAddedComment::class.java)

                    // A response without a comment object still counts as success, with an empty
                    // id.
                    if (newComment.comment != null) {
                        commentId = newComment.comment.id
                    } else {
                        commentId = ""
                    }
                } else {
                    responseCode = urlConnection.responseCode
                    error = ReaderApp.getInstance().resources.getString(
                        R.string.comments_connection_error_try_later
                    )
                }
            } catch (ex: Exception) {
                isSuccess = false
                error = ReaderApp.getInstance().resources.getString(
                    R.string.comments_connection_error_try_later
                )
                ex.printStackTrace()
            } finally {
                // Runs on every exit from the inner try, including the early return, and does
                // nothing when no connection was opened.
                urlConnection?.disconnect()
            }
        } catch (ex: Exception) {
            // Reached only if something escapes the inner try and its catch; the result below is
            // still posted, with an empty error text.
            error = ""
            ex.printStackTrace()
        }

        AddCommentResult(isSuccess, commentId, mText, responseCode, error).post()
        return null
    }


}
