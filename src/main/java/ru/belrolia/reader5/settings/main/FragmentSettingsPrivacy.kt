package ru.belrolia.reader5.settings.main

/**
 * The privacy-policy page (source 90).
 */
class FragmentSettingsPrivacy : FragmentSettingsWebViewBase() {
    override fun typeUrlSource(): Int = 90
}
