/*
 * Hosts the settings and profile screens and serves their fragments as a UserProfileApiProvider,
 * exposing the injected UserViewModel, styled Snackbar messages, a loading indicator and feedback
 * sending. Back handling pops the fragment back stack. It finishes the activity when the stack is
 * empty or when the last fragment is FragmentSettingsUserLoggedOut. sendFeedback does the network
 * send on the IO dispatcher and returns to the main thread to hide loading. It then navigates back
 * on success and reports the result through showErrMessage. The coroutine scope is cancelled in
 * onDestroy, so a send still running at that point reports nothing.
 */
package ru.belrolia.reader5.settings

import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.UserSession
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belrolia.reader.R
import ru.belrolia.reader5.activity.NavigationBaseActivity
import ru.belrolia.reader5.settings.data.view.UserViewModel
import ru.belrolia.reader5.settings.main.FragmentSettingsUserLoggedOut
import ru.belrolia.reader5.ui.utils.changeVisibility
import ru.belrolia.reader5.ui.view.ProgressViewBest
import ru.belrolia.reader5.util.FeedbackSender

open class ProfileProviderActivity : NavigationBaseActivity(), UserProfileApiProvider {

    private val userViewModel: UserViewModel by viewModel()

    /**
     * Main-dispatcher scope, so launched code may touch views directly; it lives only until
     * onDestroy.
     */
    private val feedbackScope = CoroutineScope(Dispatchers.Main)

    override fun onDestroy() {
        // Cancelled before super so pending feedback coroutines do not resume into a destroyed
        // activity.
        feedbackScope.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        when {
            // fragments.last() requires at least one added fragment and throws
            // NoSuchElementException otherwise. The logged-out screen closes the whole activity
            // instead of returning to an earlier entry.
            lastFragment() is FragmentSettingsUserLoggedOut -> {
                supportFragmentManager.popBackStackImmediate()
                finish()
            }

            supportFragmentManager.backStackEntryCount > 0 -> {
                supportFragmentManager.popBackStackImmediate()
            }

            else -> {
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var resValue = false
        // The toolbar up arrow goes through the same back logic and returns true to consume the
        // event.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            resValue = true
        } else {
            resValue = super.onOptionsItemSelected(item)
        }
        return resValue
    }

    override fun showErrMessage(errorParam: String) {
        // While isResumedState is false the message is dropped, not queued.
        if (isResumedState) {
            // The Ok action calls UserSession.reset(), and config applies the shared margin and
            // background styling.
            Snackbar.make(
                findViewById<CoordinatorLayout>(R.id.coordinatorLayout),
                errorParam,
                Snackbar.LENGTH_LONG
            ).setBackgroundTint(
                ContextCompat.getColor(this, R.color.bg_primary)
            ).setTextColor(
                ContextCompat.getColor(this, R.color.label_primary)
            ).setActionTextColor(
                ContextCompat.getColor(this, R.color.tint_primary)
            ).setAction("Ok") { UserSession.reset() }
                .apply { config(this@ProfileProviderActivity) }.show()
        }
    }

    override fun userViewModel(): UserViewModel = userViewModel

    private fun lastFragment() = supportFragmentManager.fragments.last()
    /**
     * Subclasses override this to mark a sign-up flow; the base activity reports false.
     */
    open fun isSignUpRequest(): Boolean = false

    override fun sendFeedback(email: String, msg: String) {
        feedbackScope.launch {
            showLoading(true)
            val res = withContext(Dispatchers.IO) {
                // The send blocks on the IO dispatcher, and its Boolean result decides both the
                // navigation and the message.
                FeedbackSender().sendMessage(email, msg, "radio")
            }
            showLoading(false)
            // This local shadows the msg parameter, which is no longer needed after the send.
            val msg = if (res) {
                getString(R.string.settings_feedback_successful)
            } else {
                getString(R.string.settings_feedback_failed)
            }
            // Only a successful send leaves the current screen, and only while the fragment state is
            // not saved; the result message is shown either way.
            if (res && !supportFragmentManager.isStateSaved) {
                onBackPressed()
            }
            showErrMessage(msg)
        }
    }

    /**
     * Empty hook for subclasses to place their first fragment.
     */
    open fun setupHomeFragment() {

    }

    override fun showLoading(b: Boolean) {
        // The safe call makes this a no-op when the current layout lacks the progress view.
        findViewById<ProgressViewBest>(R.id.loadingProgressView)?.changeVisibility(b)
    }
}
