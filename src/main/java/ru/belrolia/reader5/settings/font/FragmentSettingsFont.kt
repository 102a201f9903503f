/*
 * Lets the user pick an article font size with a slider and toggle a font-size-list option, stores
 * both in prefs, and previews the result on two sample text views. Each change writes its
 * preference and raises riaFontChangedFlag. A slider change also refreshes the preview and sends
 * the size name to ApiEngineHelper under "FontSize". Listeners are attached only after the stored
 * values are shown, so showing those values is not handled as a change.
 */
package ru.belrolia.reader5.settings.font

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.slider.Slider
import ru.belrolia.radioSp21.textview.BoldSputnikTextView
import ru.belrolia.radioSp21.textview.RegularTextView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.getRiaFontSize
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.settings.riaFontChangedFlag

class FragmentSettingsFont : BaseSettingsFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_settings_scr_font, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fontSlider = view.findViewById<Slider>(R.id.fontSlider)
        // A missing key falls back to 0.0f, and that value is set as the slider position.
        val fontSizeValue = prefs()
            .getFloat("font_size", 0.0f)
        fontSlider.value = fontSizeValue
        applyScale()
        // Added after the initial value is set, so setting it does not run this block. The pref is
        // stored before applyScale and the FontSize push run.
        fontSlider.addOnChangeListener { _, value, _ ->
            prefs()["font_size"] = value
            riaFontChangedFlag = true
            applyScale()
            ApiEngineHelper.getInstance().putStringValue("FontSize", getRiaFontSize().name)
        }
        val fontListSettingsSwitch = view.findViewById<SwitchCompat>(R.id.switchFontListSetting)
        // The checked state is restored before the listener below is attached, so restoring it
        // writes nothing back.
        fontListSettingsSwitch.isChecked =
            prefs().getBoolean("font_size_list", false)
        view.findViewById<SwitchCompat>(R.id.switchFontListSetting).setOnCheckedChangeListener { _, isChecked ->
            prefs()["font_size_list"] = isChecked
            riaFontChangedFlag = true
        }
    }

    private fun applyScale() {
        // Skipped when the fragment has no view.
        view?.let { view ->
            view.findViewById<BoldSputnikTextView>(R.id.titleExample)
                .applyScaledFont(R.style.ArticleTitleTextView)
            view.findViewById<RegularTextView>(R.id.textExample)
                .applyScaledFont(R.style.ArticleSimpleTextView)
        }
    }
}
