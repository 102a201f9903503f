/*
 * Sends a user's question to a remote endpoint on a background thread and reports the outcome as
 * an event. The issuer and the URL-encoded question text go into the query string of a POST with
 * an empty body, and the base URL comes from app config. An HTTP error response sets the status
 * code and a localized retry message. An exception leaves both empty and success false. The result
 * event is posted in every case except a missing base URL.
 */
package com

import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.AddQuestionResult
import ru.belrolia.reader4.util.network.WebUtil

class AskQuestionTask(private val issuer: String, private val question: String) : BackgroundTask<Void, Void, Void>() {
    val encoding = "UTF-8"

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Void? {
        var status = ""
        var error = ""
        var success = false

        val postData = StringBuilder(300)
            .append("issuer=").append(issuer)
            .append("&text=").append(URLEncoder.encode(question, encoding))
            .toString()

        try {
            val urlStr: String? = AppConfig.getSourceUrl(420)
            // Without a configured base URL the task returns early, and no result event is posted.
            if (urlStr == null || urlStr.isEmpty()) return null

            val client = OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(45000, TimeUnit.MILLISECONDS)
                .readTimeout(35000, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .build()

            val userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))
            val urlConnection = URL("$urlStr/questions/ask?$postData")
            val emptyExt = RequestBody.create(null, ByteArray(0))
            val request: Request = Request.Builder()
                .cacheControl(CacheControl.Builder().noCache().noStore().build())
                .post(emptyExt)
                .header("Content-Length", "0")
                .addHeader("User-Agent", userAgent)
                .url(urlConnection).build()
            val response = client.newCall(request).execute()
            // Only the status code is used afterwards, so the response is closed without its body
            // being read.
            response.close()
            success = response.isSuccessful
            if (!success) {
                status = response.code.toString()
                error = ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // This runs after success, after an HTTP error and after a caught exception alike.
        AddQuestionResult(success, status, error).post()
        return null
    }
}
