/*
 * Hosts a web view that shows HTML content for a numeric source. On attach it inflates its layout,
 * registers on the EventBus, styles the web view and starts a ContentLoadTask for the accepted
 * sources. HTML that arrives in DoUpdateContentUser events is then loaded on the main thread. On
 * detach it unregisters and destroys the web view, so setSource must be called before attaching.
 */
package com

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.event.settings.DoUpdateContentUser
import de.greenrobot.event.EventBus

class ContentWebLayout : RelativeLayout {

    private var webView: WebView? = null

    private var source: Int = 0

    constructor(context: Context?) : super(context)

    /** The page to show (a handshake source id); read when the layout is attached. */
    fun setSource(source: Int) {
        this.source = source
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        inflate(context, R.layout.content_user, this)

        // The isRegistered check keeps a repeated attach from registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }

        val lp: RelativeLayout.LayoutParams?

        webView = findViewById(R.id.content_user_webview)

        webView?.settings?.apply {
            textSize = WebSettings.TextSize.NORMAL
            // Tablets get the smaller default font size of 14; other devices get 18.
            defaultFontSize = if (DisplayUtils.isTablet()) 14 else 18
            javaScriptEnabled = true
        }

        // Only these sources load content; any other source hides the web view
        when (source) {
            80, 90, 170, 400 -> {
                // Only source 400 has its web view margins set to zero before loading.
                if (source == 400) {
                    lp = webView?.layoutParams as RelativeLayout.LayoutParams

                    lp.setMargins(0,0,0,0)
                    webView?.layoutParams = lp
                }
                ContentLoadTask().execute(source)
            }
            else -> {
                webView?.visibility = View.INVISIBLE
            }
        }

        val theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        this.setBackgroundColor(ThemeColors.whiteBlackGrayColor(context, theme))

        webView?.setBackgroundColor(ThemeColors.whiteBlackGrayColor(context, theme))
    }

    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // The web view is taken out of its parent before it is cleared and destroyed. The field is
        // then nulled so that later events skip loading.
        webView?.let {
            (it.parent as ViewGroup?)?.removeView(webView)

            it.clearHistory()
            it.clearFormData()
            it.removeAllViews()
            it.destroy()
        }
        webView = null

        super.onDetachedFromWindow()
    }

    fun onEventMainThread(event: DoUpdateContentUser?) {
        webView?.let {
            // Null or empty data is ignored; otherwise the HTML is loaded as UTF-8 with no base or
            // history URL.
            if (!(event?.data.isNullOrEmpty())) {
                it.loadDataWithBaseURL(null, event!!.data!!, "text/html", "UTF-8", null)
            }
        }
    }
}
