package ru.belrolia.reader5.settings.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.FragmentSettingsUserLoggedOutBinding
import ru.belrolia.radioSp21.textview.RegularSputnikTextView
import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.sp21.ui.activity.EditionActivity

/**
 * Settings screen for a signed-out user; every menu row opens its page through
 * runSettingsActivity.
 */
class FragmentSettingsUserLoggedOut : BaseSettingsFragment() {

    private lateinit var binding: FragmentSettingsUserLoggedOutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsUserLoggedOutBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar: Toolbar = binding.toolbarLayout.toolbar
        // The toolbar layout may carry its own title view; when it does, the built-in title is
        // blanked so the text does not appear twice.
        val textToolbar = binding.toolbarLayout.toolbar.findViewById<AppCompatTextView>(R.id.toolbar_title)
        if (textToolbar != null) {
            toolbar.title = ""
            textToolbar.text = getString(R.string.bottom_bar_more)
        } else {
            toolbar.title = getString(R.string.bottom_bar_more)
        }
        // The navigation icon is cleared, so the toolbar shows only the title.
        toolbar.navigationIcon = null
        // Each row passes only its own view id, so runSettingsActivity chooses the page from that
        // id; changing these ids changes which page opens.
        requireView().findViewById<RegularSputnikTextView>(R.id.fontChangeButton).setOnClickListener {
            runSettingsActivity(it.id)
        }
        requireView().findViewById<RegularSputnikTextView>(R.id.settingsSupportMenuButton).setOnClickListener {
            runSettingsActivity(it.id)
        }
        requireView().findViewById<RegularSputnikTextView>(R.id.settingsAboutMenuButton).setOnClickListener {
            runSettingsActivity(it.id)
        }
        requireView().findViewById<RegularSputnikTextView>(R.id.settingsAgreementMenuButton).setOnClickListener {
            runSettingsActivity(it.id)
        }
        requireView().findViewById<RegularSputnikTextView>(R.id.settingsPrivacyButton).setOnClickListener {
            runSettingsActivity(it.id)
        }
        requireView().findViewById<RegularSputnikTextView>(R.id.settingsNotificationButton).setOnClickListener {
            runSettingsActivity(it.id)
        }
        requireView().findViewById<RegularSputnikTextView>(R.id.settingsEditionButton).setOnClickListener {
            startActivity(Intent(requireContext(), EditionActivity::class.java))
        }
        val switchDarkTheme = requireView().findViewById<SwitchCompat>(R.id.switchDarkTheme)
        setupDarkModeSwitch(switchDarkTheme)
        val switchLoadingImage = requireView().findViewById<SwitchCompat>(R.id.switchLoadingImage)
        setupLoadingImageSwitch(switchLoadingImage)
    }
}
