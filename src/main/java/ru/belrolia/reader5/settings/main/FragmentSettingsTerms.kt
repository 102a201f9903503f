package ru.belrolia.reader5.settings.main

/**
 * The agreement page (source 80).
 */
class FragmentSettingsTerms : FragmentSettingsWebViewBase() {
    override fun typeUrlSource(): Int = 80
}
