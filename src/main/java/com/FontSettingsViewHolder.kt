/*
 * Binds a font settings item: wires a font change listener once at creation, then applies the
 * scaled body font to the sample text on each bind.
 */
package com

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.settings.applyScaledFont

class FontSettingsViewHolder(val binding: ItemFontBinding) : BaseViewHolder(binding.root) {
    init {
        val fontListener = FontChangeListener(ReaderApp.getInstance())
        binding.fontChangeListener = fontListener
    }

    fun onBind() {
        binding.sampleText.applyScaledFont(R.dimen.body)
    }
}
