package ru.belrolia.reader5.settings.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.ContentLoadTask
import androidx.core.content.ContextCompat
import com.FontSizeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.reader.R
import ru.belrolia.reader4.util.network.AboutWebViewClient
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.data.retrieverSettingsContent

class FragmentSettingsAbout : BaseSettingsFragment(),
    CoroutineScope by MainScope() {

    private var mAppVersionDesc: TextView? = null
    private var mAppVersion: TextView? = null
    private var mAppIdDesc: TextView? = null
    private var mAppId: TextView? = null
    private var mCopyright: TextView? = null
    private var mCopyrightInfo: TextView? = null

    private var mLogo: ImageView? = null

    /**
     * Assigned in onViewCreated and set back to null in onDetach after it is destroyed, so any
     * later access must allow for null.
     */
    private var mWebView: WebView? = null
    private var mNeedShowToolbarShadow = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_settings_scr_about, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // The WebView is taken out of its parent before it is destroyed. Clearing the reference
        // makes the null-safe call in loadWebView skip a destroyed view.
        mWebView?.let {
            (it.parent as ViewGroup).removeView(mWebView)
            it.clearHistory()
            it.clearFormData()
            it.removeAllViews()
            it.destroy()
            mWebView = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started through this fragment's MainScope, including a pending
        // loadWebView.
        cancel()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appId = FontSizeUtil.getAppId()
        mAppVersionDesc =
            view.findViewById(R.id.ui_about_app_version_desc)
        mAppVersion = view.findViewById(R.id.ui_about_app_version)
        mAppIdDesc = view.findViewById(R.id.ui_about_app_id_desc)
        mAppId = view.findViewById(R.id.ui_about_app_id)
        mCopyright = view.findViewById(R.id.ui_about_copyright)
        mCopyrightInfo = view.findViewById(R.id.ui_about_copyright_info)
        mLogo = view.findViewById(R.id.ui_about_logo)
        mWebView = view.findViewById(R.id.ui_about_webview)
        // The client is set and JavaScript enabled here, before loadWebView can deliver content.
        mWebView!!.webViewClient = AboutWebViewClient()

        ContentLoadTask().execute(70)

        mWebView!!.settings.javaScriptEnabled = true

        val spForVersion = SpannableString(FontSizeUtil.getVersionName(context))

        // The span is used only for how it draws: onClick is empty, and updateDrawState paints the
        // marked text in tint_primary with no underline.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                val color = ContextCompat.getColor(
                    mAppVersion!!.context,
                    R.color.tint_primary
                )
                ds.color = color
                ds.isUnderlineText = false
            }
        }
        // Highlight the trailing "DEV" marker of development builds
        if (spForVersion.contains("DEV", true)) {
            // The match ignores case and may be anywhere in the string, but the span always covers
            // the last three characters. For "2.5.1-DEV" (length 9), it spans indices 6 to 9.
            spForVersion.setSpan(
                clickableSpan,
                spForVersion.length - 3,
                spForVersion.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mAppVersion!!.text = spForVersion
        mAppId!!.text = appId
        mLogo!!.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_radio_sputnik_logo_about)
        )
        mCopyright!!.text =
            FontSizeUtil.fromHtml(requireContext().resources.getString(R.string.radio_copyright))
        mCopyrightInfo!!.text =
            FontSizeUtil.fromHtml(
                requireContext()
                .resources
                .getString(R.string.radio_copyright_infotext)
            )
        loadWebView()
    }

    private fun loadWebView() {
        launch {
            var data: String? = null
            // Only the content read runs on IO. The result is assigned to data and picked up after
            // withContext returns on the main thread.
            withContext(Dispatchers.IO) {
                data = retrieverSettingsContent(70)
            }
            // A null result leaves the WebView as it is. Otherwise the string is loaded as UTF-8
            // HTML with no base URL.
            data?.let { mWebView?.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null) }
        }
    }
}
