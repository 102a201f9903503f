package ru.belrolia.reader5.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebSettings
import androidx.webkit.WebViewFeature
import androidx.webkit.WebSettingsCompat
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.settings.isDarkMode

@SuppressLint("SetJavaScriptEnabled")
fun setupWebViewSettings(webSettings: WebSettings) {

    webSettings.javaScriptEnabled = true

    /*
     * Enable DOM Storage API
     */
    webSettings.domStorageEnabled = true
    /**
     * Set maximum cache to 10 MB and set the path
     * to cache
     */
    webSettings.setAppCacheMaxSize(10 * 1024 * 1024)
    webSettings.setAppCachePath("/data/data/" + ReaderApp.getInstance().packageName + "/cache")
    /**
     * Enable file access and cache
     */
    webSettings.allowFileAccess = true
    webSettings.setAppCacheEnabled(true)
    /**
     * Set default cache mode. Given options are : LOAD_DEFAULT,
     * LOAD_CACHE_ELSE_NETWORK, LOAD_NO_CACHE, LOAD_CACHE_ONLY
     * These values specify normal cache use, trying to load
     * pages from cache if not to network, not using cache
     *  and loading only from cache, respectively.
     */
    webSettings.cacheMode = WebSettings.LOAD_DEFAULT

    // forcing dark web for dark theme
    if (isDarkMode() || ReaderApp.getInstance().isDarkThemeOn()) {
        // The feature check covers WebViews that support it, and from Q on the platform setter is
        // applied too. Both run when both conditions hold.
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            WebSettingsCompat.setForceDark(webSettings, 2)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webSettings.forceDark = WebSettings.FORCE_DARK_ON
        }
    }
}

/**
 * This masks out the night bits, so UNDEFINED and NO both give false.
 */
fun Context.isDarkThemeOn(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
