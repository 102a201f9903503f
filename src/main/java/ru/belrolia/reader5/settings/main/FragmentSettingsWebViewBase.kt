/*
 * Base for settings screens that show one web page. A subclass only says which page through
 * typeUrlSource. onViewCreated shows a progress view and launches a coroutine that asks AppConfig
 * for the URL. A null URL loads nothing and leaves the progress view up. Otherwise the WebView is
 * configured, given a client that hides the progress view once the page finishes, and then loaded.
 * onDestroyView cancels any lookup still running, then detaches and destroys the WebView.
 */
package ru.belrolia.reader5.settings.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.ui.LollipopFixedWebView
import ru.belrolia.reader5.ui.view.ProgressViewBest
import ru.belrolia.reader5.util.setupWebViewSettings
import com.AppConfig

abstract class FragmentSettingsWebViewBase : BaseSettingsFragment(), CoroutineScope {
    private var mNeedShowToolbarShadow = false
    /**
     * MainScope runs its coroutines on the main dispatcher, so the view calls inside launch happen
     * on the UI thread.
     */
    private val scope = MainScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Subclasses share this layout, which must contain the webView and loadingProgressView ids
        // used below.
        return inflater.inflate(R.layout.fragment_settings_scr_policy, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a still-pending URL lookup so it cannot reach requireView() once the view is gone.
        coroutineContext.cancelChildren()
        // Detach and destroy the WebView so it is not leaked
        if (view?.findViewById<LollipopFixedWebView>(R.id.webView) != null) {
            val vg = requireView().findViewById<LollipopFixedWebView>(R.id.webView).parent as ViewGroup
            vg.removeView(requireView().findViewById(R.id.webView))
            requireView().findViewById<LollipopFixedWebView>(R.id.webView).clearHistory()
            requireView().findViewById<LollipopFixedWebView>(R.id.webView).clearFormData()
            requireView().findViewById<LollipopFixedWebView>(R.id.webView).removeAllViews()
            requireView().findViewById<LollipopFixedWebView>(R.id.webView).destroy()
        }
    }

    /**
     * Subclasses return the code that AppConfig.getSourceUrl maps to the page to show.
     */
    abstract fun typeUrlSource(): Int

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadWebView()
    }

    private fun loadWebView() {
        requireView().findViewById<ProgressViewBest>(R.id.loadingProgressView)?.visibility = View.VISIBLE
        launch {
            val url = AppConfig.getSourceUrl(typeUrlSource())
            // When no URL is returned, the WebView stays empty and the progress view stays
            // visible.
            if (url != null) {
                val webView = requireView().findViewById<LollipopFixedWebView>(R.id.webView)!!
                setupWebViewSettings(webView.settings)
                requireView().findViewById<LollipopFixedWebView>(R.id.webView)!!.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        // The qualified fragment view is needed because the bare name view refers
                        // to the WebView parameter here; the safe call makes a late callback do
                        // nothing once the fragment view is gone.
                        this@FragmentSettingsWebViewBase.view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.visibility = View.GONE
                    }
                }
                requireView().findViewById<LollipopFixedWebView>(R.id.webView).loadUrl(url)
            }
        }
    }

    /**
     * Delegating to the private scope makes launch use it and lets onDestroyView cancel its
     * children while keeping the scope usable for a recreated view.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
