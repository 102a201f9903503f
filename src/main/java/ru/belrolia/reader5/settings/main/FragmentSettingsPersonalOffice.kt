package ru.belrolia.reader5.settings.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.PersonalOfficeView
import ru.belrolia.reader5.settings.base.BaseSettingsFragment

/**
 * The sign-in screen of the settings: hosts the login and profile panel, which switches between
 * the two by itself.
 */
class FragmentSettingsPersonalOffice : BaseSettingsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PersonalOfficeView(requireContext(), requireActivity())
}
