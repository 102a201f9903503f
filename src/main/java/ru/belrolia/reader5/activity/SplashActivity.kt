/*
 * Startup screen that applies the saved night mode, locks non-tablets to portrait, and starts the
 * first data load with LoadStateTask from onResume. A feed id and Breaking object passed in the
 * intent are kept and forwarded to MainActivity once a DoFinish event reports success. A failure
 * shows a retry view that restarts loading. AppState.inPrimaryLoadingProcess stays set while a
 * load runs so that a resume during loading does not start another one, and AppState.isExit makes
 * onResume close the screen.
 */
package ru.belrolia.reader5.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.ActivityStarter
import com.ActivitySplashBinding
import com.BackgroundTask2
import com.DisplayUtils
import de.greenrobot.event.EventBus
import com.LoadStateTask
import ru.AppState
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.DoFinish
import ru.belrolia.reader5.data.informer.Breaking
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isDarkMode
import ru.belrolia.reader5.settings.isUiModeSelected
import ru.belrolia.reader5.settings.setListModeUi
import ru.belrolia.reader5.ui.view.TryToReloadView
import ru.belrolia.reader5.util.onAppStart

class SplashActivity : AnimationOverriddenActivityBase() {

    private lateinit var mTag: TextView
    private lateinit var repeatView: TryToReloadView
    private var tagTextSize = 0
    private lateinit var binding: ActivitySplashBinding
    private var mFeedId: String? = null
    private var mBreaking: Breaking? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)

        val isDarkModeApp = isDarkMode()

        AppCompatDelegate.setDefaultNightMode(if (isDarkModeApp) AppCompatDelegate.MODE_NIGHT_YES
        else AppCompatDelegate.MODE_NIGHT_NO)

        if (!DisplayUtils.isTablet()) {
            @Suppress("SourceLockedOrientationActivity")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        onAppStart()

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        val intent = intent
        if (intent != null) {
            val feedId = intent.getStringExtra("feed_id")
            val breaking = intent.getSerializableExtra("BreakingObject")
            // Extras are taken only when present, so missing ones leave the fields null.
            if (!TextUtils.isEmpty(feedId)) {
                mFeedId = feedId
            }
            if (breaking is Breaking) {
                mBreaking = breaking
            }
        }
        setContentView(binding.root)
        mTag = binding.symbolText
        mTag.applyScaledFont(R.style.BestTagsTitleTextView)

        // Measures the label's pixel width at its scaled font size and saves it under
        // "settings_tag" in ApiEngineHelper's int values.
        val paint = TextPaint()
        paint.textSize = mTag.textSize

        val text = mTag.text as String
        val w = paint.measureText(text).toInt()
        tagTextSize = w

        ApiEngineHelper.getInstance().putIntValue("settings_tag", w)
        ApiEngineHelper.getInstance().commitIntDutyValues()

        repeatView = binding.splashTryRepeat
        repeatView.visibility = View.INVISIBLE
        // Retry hides the view and runs the same load path again.
        repeatView.setTryReloadClickListener {
            repeatView.visibility = View.INVISIBLE
            startLoading()
        }
    }

    private fun startLoading() {
        showProgress()
        // With IS_SHOW_ERROR false the && stops at its first operand, so the load always runs. If
        // it were true, any timestamp that is even or divisible by 5, such as one ending in 4,
        // would show the error after 500 ms instead.
        if (IS_SHOW_ERROR && (System.currentTimeMillis() % 5 == 0L || System.currentTimeMillis() % 2 == 0L)) {
            ReaderApp.getInstance().mainHandler.postDelayed({ showError() }, 500)
        } else {
            // This is set before the task starts and cleared when DoFinish arrives, and onResume
            // skips loading while it is true.
            AppState.inPrimaryLoadingProcess = true
            val loadStateTask = LoadStateTask()
            loadStateTask.setLoadingState(true)
            loadStateTask.execute(LoadStateTask::class.java.simpleName, null)
        }
    }

    private fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    private fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Status code 2 starts BackgroundTask2 and opens MainActivity, and any other code shows the
     * retry view. A null event closes the screen unless it is already finishing.
     */
    fun onEventMainThread(finish: DoFinish?) {
        AppState.inPrimaryLoadingProcess = false
        if (finish != null) {
            if (finish.statusCode == 2) {
                BackgroundTask2().execute(BackgroundTask2::class.java.simpleName, null)
                continueLoading()
            } else {
                showError()
            }
        } else if (!isFinishing) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val feedId = intent.getStringExtra("feed_id")
        val breaking = intent.getSerializableExtra("BreakingObject")
        // Unlike onCreate, a new intent replaces both values and clears any that are absent.
        mFeedId = if (!TextUtils.isEmpty(feedId)) feedId else null
        mBreaking = breaking as? Breaking
    }

    override fun onResume() {
        super.onResume()
        if (AppState.isExit) {
            finish()
            return
        }
        if (AppState.inPrimaryLoadingProcess) return
        // When no UI mode has been chosen yet, list mode is selected.
        if (!isUiModeSelected()) {
            setListModeUi(true)
        }
        startLoading()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun continueLoading() {
        hideProgress()

        val builder = ActivityStarter.Builder(MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        if (mBreaking != null)
            builder.putSerializable("BreakingObject", mBreaking!!)

        val activityStarter = builder.putString("feed_id", mFeedId).build()

        // The starter is posted as a Runnable and runs on the app's main handler after 100 ms.
        ReaderApp.getInstance().mainHandler.postDelayed(activityStarter, 100L)
    }

    private fun showError() {
        hideProgress()
        repeatView.visibility = View.VISIBLE
    }

    /**
     * Clears the exit flag so that the next launch's onResume does not close immediately.
     */
    override fun finish() {
        super.finish()
        AppState.isExit = false

    }

    companion object {

        private const val IS_SHOW_ERROR = false
    }
}
