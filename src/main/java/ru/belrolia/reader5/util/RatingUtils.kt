/*
 * Decides when to ask the user for a rating. onAppStart updates counters kept in prefs for app
 * starts, starts after a user action and version changes, then raises a flag once a counter of an
 * enabled algorithm reaches its threshold. showRatingDlgIfNeeded later clears that flag and shows
 * a dialog whose callbacks narrow the enabled algorithms. Algorithms are stored as the indices 1,
 * 2 and 3. For the flag to be current, onAppStart must run on each start before
 * showRatingDlgIfNeeded.
 */
package ru.belrolia.reader5.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.settings.BestSettingsActivity
import ru.belrolia.reader5.settings.get
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set

const val RATING_NEED_TO_SHOW_FLAG = "need_to_show_rating_dlg"
const val APP_SESSION_COUNTER = "rating_app_session_counter"
const val APP_SESSION_COUNTER_AFTER_ACTION = "rating_app_session_counter_after_action"
const val LAST_APP_VERSION = "last_app_version"

const val APP_SESSIONS_TO_SHOW_DLG = 8

fun appSessionCount() = prefs()[APP_SESSION_COUNTER, 0]

fun appSessionCountAfterAction() = prefs()[APP_SESSION_COUNTER_AFTER_ACTION, 0]

fun appLastVersionSaved() = prefs()[LAST_APP_VERSION, 0]

/**
 * Returns 0 when the package lookup fails, which is the same value appLastVersionSaved reports
 * before any version is stored.
 */
fun currentVersionCode(): Int {
    var versionCode = 0
    try {
        val packageInfo: PackageInfo = ReaderApp.getInstance().packageManager
            .getPackageInfo(ReaderApp.getInstance().packageName, 0)
        versionCode = packageInfo.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionCode

}

const val APP_UPDATE_COUNTER = "rating_app_update_counter"

const val RATING_TO_SHOW_IF_LIKED = 3
const val RATING_TO_SHOW_UPDATES_COUNT = 10

const val HAS_ACTION = "has_action"


/**
 * The list stored under this key holds the algorithm indices that onAppStart checks.
 */
const val RATING_ALGORITHM_TO_USE = "algorithm_to_ignore"


var ratingWillBeShowing = false

/**
 * Counts this start (and, after an action, the starts since), a new version as an update, and raises
 * the rating flag when a counter of an algorithm still in use reaches its threshold.
 */
fun onAppStart() {
    val prefs = prefs()
    prefs[APP_SESSION_COUNTER] = appSessionCount() + 1
    // This counter grows only once hasAction is true. The first start after a like counts as 1, so
    // algorithm 2 fires on the third such start.
    if (hasAction()) prefs[APP_SESSION_COUNTER_AFTER_ACTION] = appSessionCountAfterAction() + 1
    // With nothing saved yet (0), the first start with a real version code already counts as one
    // update.
    if (appLastVersionSaved() != currentVersionCode()) {
        prefs[APP_UPDATE_COUNTER] = prefs[APP_UPDATE_COUNTER, 0] + 1
        prefs[LAST_APP_VERSION] = currentVersionCode()
    }
    val algorithms = algorithmsToUse()
    // Every threshold uses ==, so a condition fires only at its exact count, for example the 8th
    // start, and not on later starts. && binds tighter than ||.
    if (1 in algorithms && appSessionCount() == APP_SESSIONS_TO_SHOW_DLG
        || 2 in algorithms && appSessionCountAfterAction() == RATING_TO_SHOW_IF_LIKED
        || 3 in algorithms && prefs[APP_UPDATE_COUNTER, 0] == RATING_TO_SHOW_UPDATES_COUNT) {
        prefs[RATING_NEED_TO_SHOW_FLAG] = true
    }
}

fun setAlgorithmToUse(algoUseIndices: List<Int>) {
    prefs().set(RATING_ALGORITHM_TO_USE, algoUseIndices)
}

/**
 * Until a dialog callback stores a list, all three algorithms are enabled.
 */
fun algorithmsToUse() = prefs()[RATING_ALGORITHM_TO_USE, arrayListOf(1, 2, 3)]

fun hasAction(): Boolean {
    return prefs()[HAS_ACTION, false]
}

fun needToShowRating() = prefs()[RATING_NEED_TO_SHOW_FLAG, false]

/**
 * A reaction tapped is the user's action: the starts after it are counted from then on.
 */
fun onLikeTapped(algorithmType: Int, context: Context?) {
    prefs()[HAS_ACTION] = true
}

/**
 * Shows the "tell us why" dialog once when the flag is raised.
 */
fun showRatingDlgIfNeeded(activity: Activity?) {
    if (activity != null && needToShowRating()) {
        // The flag is cleared before the dialog appears, so each raise of the flag yields one
        // dialog.
        prefs()[RATING_NEED_TO_SHOW_FLAG] = false
        tellMeWhyDlg(activity)
    }
}

fun tellMeWhyDlg(activity: Activity) {
    // Every callback drops algorithm 2. Two of them keep algorithms 1 and 3. The second keeps only
    // algorithm 3 and opens settings at the support menu button.
    showBlueButtonDlg(activity, R.string.feedback_tell_me_why, R.string.feedback_reviews_make_us_better, R.string.feedback_maybe_latter, R.string.feedback_write_now,
            {
                setAlgorithmToUse(arrayListOf(1, 3))
            },
            {
                setAlgorithmToUse(arrayListOf(3))
                BestSettingsActivity.runBestSettingsActivity(activity, ru.belrolia.reader.R.id.settingsSupportMenuButton)
            },
            { setAlgorithmToUse(arrayListOf(1, 3)) })

}
