/*
 * Requests the user's profile over HTTP with a token and returns it as AccountDetails. On a 200
 * reply it parses the body as JSON, caches name, email and avatar URL in preferences, and returns
 * them. Otherwise it takes a message from the first error in the error body. Any exception gives
 * an unsuccessful result that keeps the fields already set.
 */
package ru.belrolia.reader5.data.profile

import com.google.gson.GsonBuilder
import com.AppConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.setting.PersonalOfficeDownloadProfileErrors
import ru.belrolia.reader4.data.setting.PersonalOfficeDownloadProfileResponse
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set

@Throws(IOException::class)
fun getUserAccountDetails(token: String): AccountDetails {
    val iis = "rian"
    var displayName = ""
    var email = ""
    var avatarUrl = ""
    var errorMessage = ""
    var isSuccessful = false

    var br: BufferedReader? = null

    // The token is URL-encoded as UTF-8, so characters such as & or + in it cannot split the query
    // string.
    val query = StringBuilder(300)
        .append("?issuer=").append(iis)
        .append("&token=").append(URLEncoder.encode(token, "UTF-8"))

    val API_ID = 180

    try {
        // The !! throws when the config has no URL for this id, and the catch below turns that
        // into an unsuccessful result.
        val url = URL(AppConfig.getSourceUrl(API_ID)!! + query)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.setRequestProperty(
            "User-Agent",
            WebUtil.getCheckedUserAgentValue(
                ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
            )
        )
        // Only exactly 200 counts as success; any other code, including other 2xx codes, takes the
        // error branch.
        isSuccessful = connection.responseCode == HttpURLConnection.HTTP_OK
        if (isSuccessful) {
            br = BufferedReader(InputStreamReader(connection.inputStream))
            // Only the first line is read, so the JSON must arrive on one line.
            val json = br.readLine()
            val response =
                GsonBuilder().create().fromJson(json, PersonalOfficeDownloadProfileResponse::class.java)

            val userProfile = response.profile
            displayName = userProfile.displayName
            email = userProfile.email
            avatarUrl = userProfile.avatarUrl

            prefs()["user_name"] = displayName
            prefs()["user_email"] = email
            prefs()["user_avatar_url"] = avatarUrl
            br.close()
        } else {
            br = BufferedReader(InputStreamReader(connection.errorStream))
            val json = br.readLine()
            val response =
                GsonBuilder().create().fromJson(json, PersonalOfficeDownloadProfileErrors::class.java)

            val profileErrors = response.errors
            if (profileErrors != null && profileErrors.size > 0) {
                val profileError = profileErrors[0]
                if (profileError != null) {
                    // Detail is preferred over title. For example, an empty detail and the title
                    // "Unauthorized" give "Unauthorized"; if both are empty, the message stays
                    // empty.
                    errorMessage = if (profileError.detail.isNotEmpty()) {
                        profileError.detail
                    } else if (profileError.title.isNotEmpty()) {
                        profileError.title
                    } else {
                        ""
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // This also covers failures after a 200 reply, so fields and preferences written before
        // the failure stay set even though the result reports failure.
        isSuccessful = false
    } finally {
        // Closing here also covers the paths that throw before the explicit close.
        br?.close()
    }

    return AccountDetails(isSuccessful, displayName, email, avatarUrl, errorMessage)
}
