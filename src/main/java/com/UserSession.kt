/*
 * Keeps the session fields and the rating counters in one private SharedPreferences file, opened
 * again on every call through the application held by AppHolder. An unset string reads as the
 * empty string, and a null that is written is stored as an empty string, so the string getters
 * never return null. Every write uses apply: the value is visible to later reads at once, while
 * the disk write happens in the background.
 */
package com

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in user's session and the launch counters of the rating prompt, kept in the app's
 * settings file ("simply_the_best", beside the account data of the settings screens).
 */
object UserSession {
    /**
     * TOKEN uses this same key, so setToken and setLoginToken overwrite each other, and reset
     * clears both.
     */
    private const val LOGIN_TOKEN = "login_token"
    /** The login form's token (getToken) is the one the comments and the account API read (getLoginToken). */
    private const val TOKEN = LOGIN_TOKEN
    private const val NAME = "user_name"
    private const val EMAIL = "user_email"
    private const val USER_ID = "user_id"
    private const val VERSION_NAME = "gdpr_sdk_version_name"
    private const val GDPR_ACCEPTED_VERSION = "gdpr_accepted_version"
    private const val GDPR_ACCEPTED_SDK = "gdpr_accepted_sdk_version"
    private const val RATED = "rate_is_rated"
    private const val SHOW_RATE = "rate_show_dialog"
    private const val VERSION_CODE = "rate_version_code"
    private const val RATE_VERSION_CODE = "rate_rate_version_code"
    private const val LAUNCH_COUNT = "rate_launch_count"
    private const val LAST_TIMESTAMP = "rate_last_timestamp"
    private const val REMIND_STATE = "rate_remind_state"

    /**
     * The !! throws if this is called before AppHolder has the application.
     */
    private fun prefs(): SharedPreferences =
        AppHolder.getInstance()!!.getSharedPreferences("simply_the_best", Context.MODE_PRIVATE)

    /**
     * A null from getString is also turned into the empty string, so an unset key and an emptied
     * key read the same.
     */
    private fun string(key: String): String = prefs().getString(key, "") ?: ""

    /**
     * A null is stored as the empty string rather than removing the key. string() therefore reads
     * it back exactly as it reads an unset key.
     */
    private fun put(key: String, value: String?) = prefs().edit().putString(key, value ?: "").apply()

    @JvmStatic fun getLoginToken(): String = string(LOGIN_TOKEN)
    @JvmStatic fun setLoginToken(token: String?) = put(LOGIN_TOKEN, token)

    @JvmStatic fun getToken(): String = string(TOKEN)
    @JvmStatic fun setToken(token: String?) = put(TOKEN, token)

    @JvmStatic fun getName(): String = string(NAME)
    @JvmStatic fun setName(name: String?) = put(NAME, name)

    @JvmStatic fun getEmail(): String = string(EMAIL)
    @JvmStatic fun setEmail(email: String?) = put(EMAIL, email)

    /** Signs the user out: token, id, name and e-mail are cleared. */
    @JvmStatic
    fun reset() {
        // The GDPR and rating keys are left in place, so consent and prompt counters survive a
        // sign-out.
        prefs().edit().remove(LOGIN_TOKEN).remove(USER_ID).remove(NAME).remove(EMAIL).apply()
    }

    @JvmStatic fun saveVersionName(versionName: String?) = put(VERSION_NAME, versionName)

    @JvmStatic
    fun saveGdprAccepted(versionName: String?, gdprVersion: String?) {
        // Both values go in one edit, so a later read sees either both of them or neither.
        prefs().edit().putString(GDPR_ACCEPTED_SDK, versionName ?: "")
            .putString(GDPR_ACCEPTED_VERSION, gdprVersion ?: "").apply()
    }

    @JvmStatic fun getGdprAcceptedVersion(): String = string(GDPR_ACCEPTED_VERSION)

    /**
     * Unset flags read as false and unset counters as 0. A fresh install therefore starts as not
     * rated, with the prompt off and no launches counted.
     */
    @JvmStatic fun isRated(): Boolean = prefs().getBoolean(RATED, false)
    @JvmStatic fun shouldShowRateDialog(): Boolean = prefs().getBoolean(SHOW_RATE, false)
    @JvmStatic fun setShowRateDialog(show: Boolean) = prefs().edit().putBoolean(SHOW_RATE, show).apply()
    @JvmStatic fun getVersionCode(): Int = prefs().getInt(VERSION_CODE, 0)
    @JvmStatic fun setVersionCode(code: Int) = prefs().edit().putInt(VERSION_CODE, code).apply()
    @JvmStatic fun setRateVersionCode(code: Int) = prefs().edit().putInt(RATE_VERSION_CODE, code).apply()
    @JvmStatic fun getLaunchCount(): Int = prefs().getInt(LAUNCH_COUNT, 0)
    @JvmStatic fun setLaunchCount(count: Int) = prefs().edit().putInt(LAUNCH_COUNT, count).apply()
    @JvmStatic fun getLastTimestamp(): Long = prefs().getLong(LAST_TIMESTAMP, 0L)
    @JvmStatic fun getRemindState(): Int = prefs().getInt(REMIND_STATE, 0)
}
