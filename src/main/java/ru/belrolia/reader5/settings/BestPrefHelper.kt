/*
 * Keeps app settings and per-article chat and quiz state in one private SharedPreferences file
 * reached through the app singleton. Generic `get` and `set` operator extensions pick the matching
 * typed call from the value's class. Each per-article key is a prefix constant followed by the
 * article id. Typed helpers read values with fallbacks, and the UI-mode setter also mirrors its
 * choice into ApiEngineHelper. Every write goes through a private editor helper that ends in
 * `apply()`, so the write to disk is asynchronous.
 */
package ru.belrolia.reader5.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.data.search.SearchPrefExtKt.getIntList
import ru.belrolia.reader5.data.search.SearchPrefExtKt.getStringList
import ru.belrolia.reader5.data.search.SearchPrefExtKt.putIntArrayList
import ru.belrolia.reader5.data.search.SearchPrefExtKt.putStringArrayList

const val LOCAL_NETWORK = "https://127.0.0.1"
const val MAIN_MODE = "main_mode"
const val PROVIDERS_MAX_NUM = 4
const val MAIN_MODE_VALUE_UNKNOWN = 0
const val MAIN_MODE_VALUE_EDITORS = 1
const val MAIN_MODE_VALUE_MOST_RECENT = 2
const val UI_MODE = "ui_mode"
const val UI_MODE_VALUE_UNKNOWN = 0
const val UI_MODE_VALUE_LIST = 1
const val UI_MODE_VALUE_CARDS = 2
const val PINNED_CHAT_IDS = "pinned_chat_ids"
const val SAVED_CHAT_NOTIFICATION_STATES = "saved_chat_notification_states"
const val HIDDEN_CHAT_IDS = "hidden_chat_ids"
const val CHAT_COMPLAIN_IDS = "complain_ids"
const val SAVED_CATALOG_POSITION = "saved_catalog_position"

const val QUIZ_RESULT = "quiz_result_"
const val ACCOUNT_USER_NAME = "user_name"
const val ACCOUNT_USER_ID = "user_id"
const val ACCOUNT_USER_EMAIL = "user_email"
const val ACCOUNT_USER_PASS = "user_pass"
const val ACCOUNT_USER_AVATAR_URL = "user_avatar_url"
const val ACCOUNT_USER_PROVIDERS = "providers"
const val ACCOUNT_USER_PLACEHOLDER = "place"
const val ACCOUNT_USER_FIRST_NAME = "first_user_name"
const val ACCOUNT_USER_SECOND_NAME = "second_user_name"
const val CHAT_DRAFT_MESSAGE_TEXT = "chat_message_text_"
const val CHAT_LAST_VIEWED_COMMENT_ID = "chat_last_viewed_comment_id_"
const val CHAT_USER_AVATAR = "userAvatar_"

const val SOCIAL_NETWORK_ATTACH_REQUEST_FLAG = "social_netw_attach_req_flag"

const val FONT_SIZE = "font_size"
const val FONT_SIZE_LIST = "font_size_list"

const val DARK_THEME = "app_dark_theme"

const val LOADING_IMAGE_KEY = "app_loading_image"

const val NOTIFICATION_URGENT = "urgent_notify"
const val NOTIFICATION_MAIN = "main_notify"

const val SHOW_CHAT_ROOM_SWIPE_TUTORIAL = "show_chat_room_swipe_tutorial"

/**
 * Builds the key from prefix plus id, so article "42" reads "chat_message_text_42". When nothing
 * is stored, the supplied default comes back.
 */
inline fun getChatDraftMessageText(articleId: String):String {
    val prefs = prefs()
    return prefs.get("$CHAT_DRAFT_MESSAGE_TEXT$articleId", "")
}

inline fun setChatDraftMessageText(articleId: String, text: String) {
    val prefs = prefs()

    prefs.set("$CHAT_DRAFT_MESSAGE_TEXT$articleId", text)
}

inline fun getChatLastViewedCommentId(articleId: String):String {
    val prefs = prefs()
    return prefs.get("$CHAT_LAST_VIEWED_COMMENT_ID$articleId", "")
}

inline fun setChatLastViewedCommentId(articleId: String, commentId: String) {
    val prefs = prefs()

    prefs.set("$CHAT_LAST_VIEWED_COMMENT_ID$articleId", commentId)
}

inline fun getQuizResult(articleId: String):Int {
    val prefs = prefs()
    // -1 comes back when no result has been stored for this article.
    return prefs.get("$QUIZ_RESULT$articleId", -1)
}

inline fun setQuizResult(articleId: String, result: Int) {
    val prefs = prefs()

    prefs.set("$QUIZ_RESULT$articleId", result)
}

/**
 * Each helper calls this afresh, looking up the same named private file through the application
 * instance.
 */
fun prefs(): SharedPreferences = ReaderApp.getInstance().getSharedPreferences("simply_the_best", Context.MODE_PRIVATE)

/**
 * A stored DARK_THEME value wins. If none was ever saved, the result follows the system night
 * setting at the time of the call.
 */
fun isDarkMode() = prefs().get(DARK_THEME, isSystemDarkThemeOn())

/**
 * Masks the configuration's night bits and is true only for UI_MODE_NIGHT_YES, not for NO or
 * UNDEFINED.
 */
fun isSystemDarkThemeOn(): Boolean =
    (ReaderApp.getInstance().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
fun applyUserColorScheme() {
    // Sets the process-wide default night mode from the stored or system preference. Call it after
    // changing DARK_THEME so the choice takes effect.
    AppCompatDelegate.setDefaultNightMode(if (isDarkMode())
        AppCompatDelegate.MODE_NIGHT_YES
    else
        AppCompatDelegate.MODE_NIGHT_NO
    )
}

/**
 * Only a stored LIST value gives true. Cards, unknown, a missing key and any other number all give
 * false, so use isUiModeSelected to tell "cards" from "never chosen".
 */
fun isListUiMode() = (prefs().get(UI_MODE, UI_MODE_VALUE_UNKNOWN)).let{
    when (it) {
        UI_MODE_VALUE_LIST -> true
        UI_MODE_VALUE_CARDS -> false
        else -> false
    }
}

/**
 * The three states map to stored numbers: true → 1, false → 2, null → 0. The same number goes to
 * both the local preference and the "HomeScreenDispalyType" value.
 */
fun setListModeUi(isListUiMode: Boolean?) {
    if (isListUiMode == true) {
        prefs().set(UI_MODE, UI_MODE_VALUE_LIST)
        ApiEngineHelper.getInstance().putIntValue("HomeScreenDispalyType",
            UI_MODE_VALUE_LIST
        )
    } else if (isListUiMode == false){
        prefs().set(UI_MODE, UI_MODE_VALUE_CARDS)
        ApiEngineHelper.getInstance().putIntValue("HomeScreenDispalyType",
            UI_MODE_VALUE_CARDS
        )
    } else{
        prefs().set(UI_MODE, UI_MODE_VALUE_UNKNOWN)
        ApiEngineHelper.getInstance().putIntValue("HomeScreenDispalyType",
            UI_MODE_VALUE_UNKNOWN
        )
    }
    // Runs after whichever branch was taken, following that branch's putIntValue call.
    ApiEngineHelper.getInstance().commitIntDutyValues()
}


/**
 * Loading images defaults to true until a value is saved.
 */
fun isLoadingImage() = prefs().get(LOADING_IMAGE_KEY, true)

/**
 * Only UNKNOWN (0), which is also the value when the key is absent, reports false. Every other
 * stored number counts as a choice.
 */
fun isUiModeSelected() = prefs().get(UI_MODE, UI_MODE_VALUE_UNKNOWN).let {
            when (it) {
            UI_MODE_VALUE_UNKNOWN -> false
            UI_MODE_VALUE_LIST -> true
            UI_MODE_VALUE_CARDS -> true
            else -> true
        }
    }

// GENERIC Function: Easy getter
inline operator fun <reified T : Any> SharedPreferences.get(
    key: String,
    defaultValue: T
): T {
    // T is reified, so the branch is chosen from the declared type of defaultValue. Any type not
    // listed throws.
    return when (T::class) {
        String::class -> getString(key, defaultValue as? String ?: "") as T
        Int::class -> getInt(key, defaultValue as? Int ?: -1) as T
        Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T
        Float::class -> getFloat(key, defaultValue as? Float ?: -1f) as T
        Long::class -> getLong(key, defaultValue as? Long ?: -1L) as T
        // The list kind is inferred from the first element. arrayListOf(1, 2) reads an int list,
        // while an empty default or a non-Int first element reads a string list.
        ArrayList::class -> {
            if(defaultValue as ArrayList<*>  != null &&(defaultValue as ArrayList<*>).isNotEmpty() && defaultValue[0] is Int){
                getIntList(this, key, (defaultValue as? ArrayList<Int>)) as T
            }
            else{
                getStringList(this, key, (defaultValue  as? ArrayList<String>)) as T
            }
        }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

/**
 * Gives Java callers a plain `setValue` name that forwards to the operator extension.
 */
@JvmName("setValue")
fun set(prefs: SharedPreferences, key: String, value: Any?) = prefs.set(key, value)

// GENERIC Function: Easy setter
operator fun SharedPreferences.set(key: String, value: Any?) {
    // `is String?` also matches null, so a null value goes to putString(key, null), which removes
    // the key.
    when (value) {
        is String? -> edit { it.putString(key, value) }
        is Int -> edit { it.putInt(key, value) }
        is Boolean -> edit { it.putBoolean(key, value) }
        is Float -> edit { it.putFloat(key, value) }
        is Long -> edit { it.putLong(key, value) }
        is List<*> -> {
            edit {
                // An empty list writes nothing, though the editor still applies. Only the first
                // element decides between int and string storage.
                if (value != null && value.size > 0) {
                    if (value[0] is Int) {
                        val valueForInt = value as List<Int>
                        putIntArrayList(it, key, valueForInt)
                    } else {
                        val valueForString = value as List<String>
                        putStringArrayList(it, key, valueForString)
                    }
                }
            }
        }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

// GENERIC Function: Easy editor
private inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
    // Each set call uses its own editor, so consecutive writes are applied one by one rather than
    // batched.
    val editor = edit()
    operation(editor)
    editor.apply()
}
