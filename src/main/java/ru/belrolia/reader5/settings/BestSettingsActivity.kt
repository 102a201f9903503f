/*
 * Settings screen that shows one fragment, chosen by an int code passed in its intent. Launch code
 * puts the code in the intent, setupHomeFragment turns it into a fragment and title on first
 * creation, and setupTitle recomputes the title from the top fragment after back stack or
 * configuration changes. Observers on the user view model show errors and a loading state, finish
 * after account removal, and report failed sign-in or sign-up back to the caller. onActivityResult
 * sends Google auth results and new avatar images from the gallery or camera to the view model.
 */
package ru.belrolia.reader5.settings

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.ActivitySettingsBestBinding
import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.data.view.LoadingState
import ru.belrolia.reader5.settings.font.FragmentSettingsFont
import ru.belrolia.reader5.settings.main.FragmentSettingsAbout
import ru.belrolia.reader5.settings.main.FragmentSettingsPersonalOffice
import ru.belrolia.reader5.settings.main.FragmentSettingsPrivacy
import ru.belrolia.reader5.settings.main.FragmentSettingsTerms
import ru.belrolia.reader5.settings.notification.FragmentSettingsNotificationNews
import ru.belrolia.reader5.settings.support.FragmentSettingsSupport
import ru.belrolia.reader5.ui.utils.setBestToolBarFont
import ru.belrolia.utils.social.GoogleAuthSdkWrapper

class BestSettingsActivity : ProfileProviderActivity() {

    companion object {
        private const val REQUEST_CODE = "req_code"
        const val REQUEST_RESULT_CODE = "result_code"
        const val REQUEST_SIGN_IN = 1027
        const val REQUEST_SIGN_UP = 1028

        const val GALLERY_REQUEST_CODE = 1046
        const val REQUEST_CAPTURE_IMAGE = 1047

        /**
         * Only the sign-in and sign-up codes start the activity for a result, using the code
         * itself as the request code. Other codes, which are menu button ids, start it without
         * expecting a result.
         */
        fun runBestSettingsActivity(parent: Activity, requestCode: Int) {
            val intent = Intent(parent, BestSettingsActivity::class.java)
            intent.putExtra(REQUEST_CODE, requestCode)
            if (REQUEST_SIGN_IN == requestCode || REQUEST_SIGN_UP == requestCode) {
                parent.startActivityForResult(intent, requestCode)
            } else {
                parent.startActivity(intent)
            }
        }
    }

    /**
     * Assigned in onCreate before setupToolbar runs. Any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySettingsBestBinding

    private fun setupToolbar() {
        setSupportActionBar(binding.sp21Appbar.toolbarSimpleLayout.toolbarSimple)
        setupTitle()
        binding.sp21Appbar.toolbarSimpleLayout.toolbarSimple.setBestToolBarFont()
    }

    private fun isSignInRequest() = intentCode == REQUEST_SIGN_IN

    override fun isSignUpRequest() = intentCode == REQUEST_SIGN_UP

    private fun sendAnalyticsEventAuthWith() {
    }

    /**
     * Returns the top fragment. list.last() throws NoSuchElementException when no fragment is
     * attached.
     */
    private fun lastFragment(): Fragment {
        val list = supportFragmentManager.fragments
        return list.last()
    }

    /**
     * Sets the title only for the six listed fragment types. Any other top fragment, including
     * FragmentSettingsPersonalOffice, leaves the title unchanged.
     */
    private fun setupTitle() {
        if (supportFragmentManager.fragments.isNotEmpty()) {
            when (lastFragment()) {
                is FragmentSettingsSupport -> {
                    setTitle(R.string.settings_title_support)
                }
                is FragmentSettingsFont -> {
                    setTitle(R.string.settings_title_font)
                }
                is FragmentSettingsNotificationNews -> {
                    setTitle(R.string.setting_name_notification_title)
                }
                is FragmentSettingsTerms -> {
                    setTitle(R.string.settings_agreement_title)
                }
                is FragmentSettingsAbout -> {
                    setTitle(R.string.settings_about_title)
                }
                is FragmentSettingsPrivacy -> {
                    setTitle(R.string.settings_privacy_title)
                }
            }
        }
    }

    /**
     * Maps menu button resource ids and the two sign request codes to a fragment and title. Any
     * other code, including 0 when the extra is missing, throws.
     */
    override fun setupHomeFragment() {
        (intentCode).let {
            var fragment: BaseSettingsFragment? = null
            val titleRes: Int
            when (it) {
                ru.belrolia.reader.R.id.settingsSupportMenuButton -> {
                    titleRes = R.string.settings_title_support
                    fragment = FragmentSettingsSupport()
                }
                ru.belrolia.reader.R.id.settingsAboutMenuButton -> {
                    titleRes = R.string.settings_about_title
                    fragment = FragmentSettingsAbout()
                }
                ru.belrolia.reader.R.id.settingsAgreementMenuButton -> {
                    titleRes = R.string.settings_agreement_title
                    fragment = FragmentSettingsTerms()
                }
                ru.belrolia.reader.R.id.settingsPrivacyButton -> {
                    titleRes = R.string.settings_privacy_title
                    fragment = FragmentSettingsPrivacy()
                }
                ru.belrolia.reader.R.id.fontChangeButton -> {
                    titleRes = R.string.settings_title_font
                    fragment = FragmentSettingsFont()
                }
                ru.belrolia.reader.R.id.settingsNotificationButton -> {
                    titleRes = R.string.setting_name_notification_title
                    fragment = FragmentSettingsNotificationNews()
                }
                REQUEST_SIGN_IN, REQUEST_SIGN_UP -> {
                    titleRes = R.string.settings_personal_office_title
                    fragment = FragmentSettingsPersonalOffice()
                }
                else -> {
                    throw Exception("fix it $intentCode !!!")
                }
            }

            // Every branch that does not throw assigns fragment, so the !! holds here.
            replaceFragment(R.id.settings, fragment!!)
            setTitle(titleRes)
        }
    }

    /**
     * Read fresh from the intent on each access.
     */
    private val intentCode: Int
        get() = intent.getIntExtra(REQUEST_CODE, 0)

    /**
     * Rebuilds the toolbar and its title when the activity handles a configuration change itself
     * instead of being recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears this preference flag each time the activity is created with it set.
        if (prefs().getBoolean("social_netw_attach_req_flag", false)) {
            prefs()["social_netw_attach_req_flag"] = false
        }

        binding = ActivitySettingsBestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showLoading(false)

        userViewModel().profileLive.observe(this) {
            lastFragment()
        }

        // On a non-empty error list, shows the first error's code and status. If the activity was
        // opened for sign-in or sign-up, it then finishes with success = false. A null result or
        // null error list falls through to lastFragment().
        userViewModel().authLive.observe(this) {
            it?.errors?.let { errors ->
                if (errors.isNotEmpty()) {
                    showErrMessage("code = ${errors[0].code} status = ${errors[0].status}")
                    if ((isSignInRequest() || isSignUpRequest())) {
                        setRequestResultAndFinish(false)
                    }
                }
            } ?: lastFragment()
        }

        // The loading view is visible only while the status is RUNNING. removeAccountCalled is
        // reset before finish(), so one account removal finishes the activity once.
        userViewModel().loadingState.observe(this) {
            showLoading(it.status == LoadingState.Status.RUNNING)
            if (userViewModel().removeAccountCalled) {
                userViewModel().removeAccountCalled = false
                finish()
            }
        }

        setupToolbar()

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayUseLogoEnabled(true)
        }

        // Skipped on recreation so that the fragment restored by the fragment manager is not
        // replaced.
        if (savedInstanceState == null) {
            setupHomeFragment()
        }

        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Keeps the title in step with the top fragment after each back stack push or pop.
        supportFragmentManager.addOnBackStackChangedListener {
            setupTitle()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The result code is always RESULT_OK, and success or failure travels in the
     * REQUEST_RESULT_CODE boolean extra.
     */
    fun setRequestResultAndFinish(success: Boolean) {
        setResult(RESULT_OK, Intent().apply { putExtra(REQUEST_RESULT_CODE, success) })
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when {
                2020 == requestCode -> // обрабатываем результат google авторизации
                    GoogleAuthSdkWrapper.onActivityResult(requestCode, resultCode, data!!)
                requestCode == GALLERY_REQUEST_CODE -> {
                    // Throws if the intent or its URI is missing.
                    val uri = data!!.data!!
                    userViewModel().userUpdateAvatar(uri)
                }
                requestCode == REQUEST_CAPTURE_IMAGE -> {
                    data?.let {
                        // The camera result's bitmap is read from the "data" extra. The update is
                        // skipped when the intent or the bitmap is absent.
                        val bitmap = data.extras?.get("data")
                        if (bitmap != null) {
                            userViewModel().userUpdateAvatar(bitmap as Bitmap)
                        }
                    }
                }
            }
        }
    }
}
