/*
 * Base activity that applies the user colour scheme on create and on every resume, and pins the
 * font scale to 1.0. It locks orientation at startup unless the display is already rotated, and
 * tracks whether the activity is between onResume and onPause.
 */
package ru.belrolia.reader5.activity

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.AriaSendTask
import com.DisplayUtils
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader5.settings.applyUserColorScheme
import ru.belrolia.reader5.util.OrientationChecker

open class BaseBestActivity : AppCompatActivity() {

    var isResumedState: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so its effects are in place before the base class sets up
        // the window.
        applyUserColorScheme()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        super.onCreate(savedInstanceState)

        // The lock is tried only when the display is in its default orientation.
        if (!isRotated) {
            OrientationChecker.lockIfNeed(this)
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        val resources = base?.resources
        val configuration = resources?.configuration
        val config = Configuration(configuration)
        // Ignore the system font scale
        config.fontScale = 1.0f

        // The copy keeps every other setting, so only the font scale changes; Android requires
        // this call before the resources are first used.
        applyOverrideConfiguration(config)
    }

    override fun onPause() {
        // Cleared before super.onPause and set after super.onResume, so it is true only after
        // onResume has fully finished.
        isResumedState = false
        super.onPause()
    }

    override fun onResume() {
        applyUserColorScheme()
        super.onResume()
        isResumedState = true
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * A null article does nothing; marking it opened needs a non-empty id, and the aria send needs
     * an aria model, each checked on its own.
     */
    fun postAria(articleFull: ArticleFull?) {
        if (articleFull == null) {
            return
        }
        if (!TextUtils.isEmpty(articleFull.id)) {
            ApiEngineHelper.getInstance().setArticleAsOpened(ReaderApp.getInstance(), articleFull.id)
        }
        val ariaModel = articleFull.ariaModel
        if (ariaModel != null)
            AriaSendTask(ariaModel).start()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun finish() {
        try {
            super.finish()
        } catch (e: NullPointerException) {
            // A NullPointerException from super.finish() is ignored
        }

    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * Read in onCreate to decide on the orientation lock; subclasses may override it.
     */
    open val isRotated: Boolean
        get() = !DisplayUtils.isDefaultOrientation()
}
