/*
 * Shows a web page in a WebView hosted by a fragment. onCreateView configures the WebView and
 * takes the URL from the arguments, and onResume loads that URL. close detaches and destroys the
 * WebView, and it runs from both onDestroyView and onDestroy. The fragment stays registered with
 * EventBus from onCreate until onDestroy.
 */
package ru.belrolia.reader5.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.BaseFragment
import de.greenrobot.event.EventBus

import ru.belrolia.reader.R
import ru.belrolia.reader4.event.webview_activity.CloseWebView
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.util.setupWebViewSettings

class FragmentWebView : BaseFragment() {



    // =============================================================================================
    // region Fields
    // =============================================================================================

    private var mUrl: String? = null
    /**
     * Set in onCreateView and cleared by close. Every later use checks it for null first.
     */
    private var mWebView: WebView? = null

    /**
     * Detaches the WebView from its parent before clearing and destroying it, then drops the
     * reference so a repeated call is skipped. The cast expects the WebView to still sit inside a
     * ViewGroup parent.
     */
    fun close() {
        if (mWebView != null) {
            (mWebView!!.parent as ViewGroup).removeView(mWebView)
            mWebView!!.clearHistory()
            mWebView!!.clearFormData()
            mWebView!!.removeAllViews()
            mWebView!!.destroy()
            mWebView = null
        }
    }



    companion object {
        val TAG = FragmentWebView::class.java.simpleName
    }
    // endregion

    fun onEventMainThread(event: CloseWebView) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The register call runs only when isRegistered returns false. onDestroy undoes it with unregister under the same
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val v: View = inflater.inflate(R.layout.fragment_webview, container, false)

        val closeArticleBtn: ReaderImageView = v.findViewById(R.id.closeArticleBtn)
        closeArticleBtn.setOnClickListener(View.OnClickListener { })

        mWebView = v.findViewById(R.id.activity_web_view_web_view)
        setupWebViewSettings(mWebView!!.settings)

        mWebView!!.webChromeClient = WebChromeClient()
        mWebView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                StringBuilder().append("view:").append(view)
                StringBuilder().append("url:").append(url)

                // close may already have cleared the field by the time a page load finishes, so
                // the relayout runs only on a live WebView.
                if (mWebView != null) {
                    mWebView!!.requestLayout()
                    mWebView!!.invalidate()
                }
            }
        }



        // Only a String stored under "INTENT_ARG_URL" becomes the URL; anything else leaves mUrl
        // null and onResume loads nothing. The !! requires the fragment to have arguments.
        val intent = this.arguments!!.getSerializable("INTENT_ARG_URL")
        if (intent is String) {
            mUrl = intent

        }

        return v
    }

    override fun onDestroy() {
        StringBuilder().append("onDestroy():").append(this)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // The WebView is normally torn down in onDestroyView already, so this call is then a
        // no-op.
        this.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The URL is loaded on every resume, so returning to the fragment restarts the page from
        // mUrl instead of keeping where the user had navigated.
        if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
            mWebView!!.loadUrl(mUrl!!)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        this.close()
        super.onDestroyView()
    }
}
