/*
 * A consent screen. When attached, it inflates its content, styles the title and buttons, and
 * wires up links and an accept action. The privacy and cookie buttons open configured URLs in a
 * Custom Tab, and the cookie button is hidden when its URL is empty. The accept button records
 * consent in UserSession with the app version name and the configured GDPR version, then posts a
 * GdprAccepted event. All of this runs inside one try block, so a failure partway through leaves
 * the remaining controls unset.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import com.AppConfig
import com.Analytics
import ru.belrolia.reader5.util.TypefaceHelperKt
import com.UserSession
import ru.belrolia.reader.R
import ru.belrolia.reader4.event.settings.GdprAccepted
import ru.belrolia.reader5.settings.applyScaledFont

class ContentGdprSp21 : RelativeLayout {
    /**
     * Decides whether onAttachedToWindow shows and wires the accept button group; nothing shown
     * here changes it from true.
     */
    private var mAcceptVisible = true
    /**
     * Assigned only when the accept group is shown, so otherwise it stays null.
     */
    var mAcceptLayout: RelativeLayout? = null
    private lateinit var mAcceptButton: Button
    private lateinit var mTextViewTitle: TextView
    private lateinit var mPrivacyButton: Button
    private lateinit var mNavbarText: TextView
    private lateinit var mCookieButton: Button

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Children and listeners are created afresh each time the view is attached. Until then every
     * field stays null.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        try {
            // Clearing first stops each re-attach from stacking a second copy of the layout under
            // the view.
            removeAllViews()
            val view = inflate(context, R.layout.content_gdpr, this)
            mNavbarText = view.findViewById(R.id.gdpr_navbar_text)
            mNavbarText.applyScaledFont(R.dimen.gdpr_sp21_navbar_title)

            mTextViewTitle = view.findViewById(R.id.gdpr_title_text)
            mTextViewTitle.applyScaledFont(R.dimen.gdpr_sp21_title)
            // The version name and GDPR info are read at attach time and captured by the accept
            // listener, so a click records these values even if they change later.
            val sdkVersion = Analytics.getVersionName()
            val gdprInfo = AppConfig.getGdprInfo2()
            UserSession.saveVersionName(sdkVersion)

            mPrivacyButton = view.findViewById(R.id.gdpr_privacy_button)
            mPrivacyButton!!.typeface = TypefaceHelperKt.regular()
            mPrivacyButton.applyScaledFont(R.dimen.gdpr_sp21_button)
            mPrivacyButton!!.setOnClickListener {
                val privacyUrl = AppConfig.getSourceUrl(380)
                // With an empty URL the click does nothing, but unlike the cookie button, this one
                // stays visible.
                if (!TextUtils.isEmpty(privacyUrl))
                    openBrowser(it, privacyUrl)
            }

            mCookieButton = view.findViewById(R.id.gdpr_cookie_button)
            mCookieButton!!.typeface = TypefaceHelperKt.regular()
            mCookieButton.applyScaledFont(R.dimen.gdpr_sp21_button)
            mCookieButton!!.setOnClickListener {
                val cookieUrl = AppConfig.getSourceUrl(390)
                if (!TextUtils.isEmpty(cookieUrl))
                    openBrowser(it, cookieUrl)
            }

            if (TextUtils.isEmpty(AppConfig.getSourceUrl(390)))
                mCookieButton!!.visibility = View.GONE

            if (mAcceptVisible) {
                mAcceptLayout = view.findViewById(R.id.gdpr_accept_button_group)
                mAcceptLayout!!.visibility = View.VISIBLE
                mAcceptButton = view.findViewById(R.id.gdpr_accept_button)
                mAcceptButton!!.typeface = TypefaceHelperKt.regular()
                mAcceptButton.applyScaledFont(R.dimen.gdpr_sp21_button)
                mAcceptButton!!.setOnClickListener {
                    // Each tap saves again and posts another event; nothing here disables the
                    // button after the first tap.
                    UserSession.saveGdprAccepted(sdkVersion, gdprInfo!!.getVersion())
                    GdprAccepted().post()
                }
            }
        } catch (e: Exception) {
            // Errors are only printed; the view stays attached with whatever was set up before the
            // failure.
            e.printStackTrace()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun openBrowser(v: View, url: String?) {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            // Any exception from building or launching the tab, such as no app being able to open
            // the URL, is swallowed, so the tap simply has no effect.
            customTabsIntent.launchUrl(v.context, Uri.parse(url))
        } catch (e: Exception) {

        }
    }
}
