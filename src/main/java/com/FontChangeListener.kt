package com

import android.content.Context
import com.google.android.material.slider.Slider
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader5.settings.getRiaFontSize
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.riaFontChangedFlag
import ru.belrolia.reader5.settings.set

/**
 * Stores the font size picked on a slider, the same way the font settings screen does: the
 * slider value under "font_size", the changed flag, and the size's name for the engine.
 */
class FontChangeListener(val context: Context) : Slider.OnChangeListener {

    /** The stored slider value; 0 when nothing has been stored yet. */
    fun getStoredValue(): Float = prefs().getFloat("font_size", 0.0f)

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Values set by code (the stored one on bind) are not written back.
        if (!fromUser) return
        prefs()["font_size"] = value
        riaFontChangedFlag = true
        ApiEngineHelper.getInstance().putStringValue("FontSize", getRiaFontSize().name)
    }
}
