/*
 * Sends a user's feedback message to a server as a URL-encoded form POST. sendMessage first
 * rejects an empty message, then builds the body text from a value read by reflection, analytics
 * version info and the message. If the network is up and a handshake exists, it adds app, device
 * and user fields to the form. It reports success only when the server answers HTTP 201; every
 * other outcome yields false.
 */
package ru.belrolia.reader5.util

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.Analytics
import com.ErrorLogger
import com.AppConfig
import java.io.DataOutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.WebUtil

/**
 * Class for sending feedback with user message
 */
class FeedbackSender {

    /**
     * Sends feedback using information about installed app and passed parameters.
     * @return true if feedback was sent successfully.
     */
    fun sendMessage(userEmail: String, msg: String, pApp: String): Boolean {
        // getVersionsInfo is called below, so analytics must be ready before the body is built.
        if (!Analytics.isInitialized()) Analytics.initialize()

        if (TextUtils.isEmpty(msg)) {
            return false
        }

        var result = false

        var valveValue = ""
        try {
            // Reads the static field VALVE of ru.AppState by reflection; an empty value becomes
            // "is empty", and a failure puts the exception message in its place.
            val valveField = Class.forName("ru.AppState").getDeclaredField("VALVE")
            val valve = valveField.get(null) as String
            if (TextUtils.isEmpty(valve)) valveValue = "is empty"
            else valveValue = valve
        } catch (e: Exception) {
            if (e.localizedMessage != null) valveValue = e.localizedMessage
            ErrorLogger.logException(e)
        }

        var encodedMsg: String? = null
        msg.let {
            try {
                // The body is encoded once as a whole: a Valve line, the versions block, a blank
                // line, then the user text. If encoding fails, encodedMsg stays null and the form
                // carries the text "null".
                encodedMsg = URLEncoder.encode("Valve:" + valveValue + "\n"
                        + "Versions:\n" + Analytics.getVersionsInfo() + "\n\n"
                        + it, UTF_8)
            } catch (e: UnsupportedEncodingException) {
            }
        }

        // With no network the method falls through and returns false. Without a handshake it
        // returns false at once.
        if (!NetworkHelper.isInternetAvailable()) {
            result = false
        } else if (!AppConfig.hasHandshake()) {
            return false
        } else {
            // The version name goes into the form without URL encoding, unlike the other fields.
            var appVersionName = unknownValue
            try {
                val pInfo = ReaderApp.getInstance().packageManager.getPackageInfo(ReaderApp.getInstance().packageName, 0)
                appVersionName = pInfo.versionName
            } catch (ignore: PackageManager.NameNotFoundException) {
            }

            var versionCode = unknownValue
            try {
                val pInfo = ReaderApp.getInstance().packageManager.getPackageInfo(ReaderApp.getInstance().packageName, 0)
                val rawVersionCode = pInfo.versionCode.toString()
                versionCode = URLEncoder.encode(rawVersionCode, UTF_8)
            } catch (ignore: Exception) {
            }

            var appName = unknownValue
            try {
                appName = URLEncoder.encode(pApp, UTF_8)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }

            var brand = unknownValue
            val rawBrand = Build.BRAND
            if (!TextUtils.isEmpty(rawBrand)) {
                try {
                    brand = URLEncoder.encode(rawBrand, UTF_8)
                } catch (ignore: Exception) {
                }
            }
            var model = unknownValue
            val rawModel = Build.MODEL
            if (!TextUtils.isEmpty(rawModel)) {
                try {
                    model = URLEncoder.encode(rawModel, UTF_8)
                } catch (ignore: UnsupportedEncodingException) {
                }
            }
            var androidVersion = unknownValue
            androidVersion = try {
                URLEncoder.encode(Build.VERSION.SDK_INT.toString(), UTF_8)
            } catch (ignore: UnsupportedEncodingException) {
                unknownValue
            }

            // An empty email is sent as an empty field, not as Unknown.
            var userEmailEncoded = ""
            if (!TextUtils.isEmpty(userEmail)) {
                try {
                    userEmailEncoded = URLEncoder.encode(userEmail, UTF_8)
                } catch (ignore: UnsupportedEncodingException) {
                }

            }

            // A null id is appended as the text "null". An id whose encoding fails also becomes
            // null.
            var userId: String? = ApiEngineHelper.getInstance().getUserId(ReaderApp.getInstance())
            if (!TextUtils.isEmpty(userId)) {
                var encodedUserId: String? = null
                try {
                    encodedUserId = URLEncoder.encode(userId, UTF_8)
                } catch (ignore: UnsupportedEncodingException) {
                }

                userId = encodedUserId
            }

            // Produces a form such as
            // app=X&aversion=1.0&bversion=5&osname=android&...&installation_id=abc, with keys in
            // this fixed order.
            val data = StringBuilder(300)
                .append("app=").append(appName)
                .append("&aversion=").append(appVersionName)
                .append("&bversion=").append(versionCode)
                .append("&osname=").append("android")
                .append("&osversion=").append(androidVersion)
                .append("&email=").append(userEmailEncoded)
                .append("&brand=").append(brand)
                .append("&model=").append(model)
                .append("&body=").append(encodedMsg)
                .append("&installation_id=").append(userId).toString()


            var connection: HttpURLConnection? = null

            try {
                val postData = data.toByteArray(Charset.forName(UTF_8))
                val feedbackUrl = AppConfig.getSourceUrl(110)
                connection = URL(feedbackUrl).openConnection() as HttpURLConnection
                connection.doOutput = true
                // Redirects are not followed, so a redirect status counts as failure.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("Charset", UTF_8)
                val userAgent = ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
                connection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(userAgent))
                // The length is the UTF-8 byte count, which is larger than the character count for
                // non-ASCII text.
                connection.setRequestProperty("Content-Length", postData.size.toString())
                connection.useCaches = false
                val outputStream = DataOutputStream(connection.outputStream)
                outputStream.use { it.write(postData) }
                // Only 201 Created counts as success; a 200 response still returns false.
                if (connection.responseCode == HttpURLConnection.HTTP_CREATED) {
                    result = true
                }
                // Runs after any HTTP response, whatever its code, but not when an exception was
                // thrown earlier.
                ApiEngineHelper.getInstance().commitStringDutyValues()
            } catch (e: Exception) {
                // Any network or I/O error is swallowed and leaves result false.
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
        }

        return result
    }

    /**
     * Serves both as the charset name for URLEncoder and Charset.forName and as the value of the
     * Charset header.
     */
    val UTF_8 = "UTF-8"
    /**
     * Default for fields that could not be read or encoded.
     */
    val unknownValue = "Unknown"
}
