package com

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.reader.R
import ru.belrolia.reader4.util.network.AboutWebViewClient
import ru.belrolia.reader5.settings.data.retrieverSettingsContent

/**
 * The about screen of the old settings: version, app id, copyright and the about page (source 70)
 * in a WebView, laid out like the new settings' about screen.
 */
class AboutView(context: Context?) : FrameLayout(context!!), CoroutineScope by MainScope() {

    /**
     * Assigned once in init; onAttachedToWindow loads the page into it.
     */
    private val webView: WebView

    init {
        // With attachToRoot true the layout's views go under this FrameLayout and inflate returns
        // this, so the findViewById calls below search those inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_settings_scr_about, this, true)
        view.findViewById<TextView>(R.id.ui_about_app_version).text = FontSizeUtil.getVersionName(context)
        view.findViewById<TextView>(R.id.ui_about_app_id).text = FontSizeUtil.getAppId()
        view.findViewById<TextView>(R.id.ui_about_copyright).text =
            FontSizeUtil.fromHtml(resources.getString(R.string.radio_copyright))
        view.findViewById<TextView>(R.id.ui_about_copyright_info).text =
            FontSizeUtil.fromHtml(resources.getString(R.string.radio_copyright_infotext))
        view.findViewById<ImageView>(R.id.ui_about_logo).setImageDrawable(
            ContextCompat.getDrawable(getContext(), R.drawable.ic_radio_sputnik_logo_about))
        webView = view.findViewById(R.id.ui_about_webview)
        // The client is set here, before onAttachedToWindow loads any page, so it is in place for
        // the first load.
        webView.webViewClient = AboutWebViewClient()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // JavaScript is switched on at each attach, just before the page is loaded.
        webView.settings.javaScriptEnabled = true
        launch {
            // The page is fetched off the main thread; nothing is shown when it cannot be had.
            val data = withContext(Dispatchers.IO) { retrieverSettingsContent(70) }
            // The page is handed over as UTF-8 HTML text with no base URL; a null result leaves
            // the WebView as it was.
            data?.let { webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null) }
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling before the view is detached stops a fetch still running, so its result is
        // never loaded into a detached WebView.
        cancel()
        super.onDetachedFromWindow()
    }
}
