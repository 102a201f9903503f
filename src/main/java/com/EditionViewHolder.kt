/*
 * Binds one edition row in a list: it reads the edition's localized name, splits it at "/" into
 * country and language, and shows the flag, a group divider and a selection arrow. Selection and
 * end-of-group come from the item's editionWrap, and the text styles are set again on every bind.
 */
package com

import android.view.View
import ru.belrolia.reader.R
import ru.belrolia.reader5.data.language.Edition
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.sp21.data.edition.EditionItem

class EditionViewHolder( val binding: EditionItemBinding) : BaseViewHolder(binding.root) {
    public fun bind( pEditionItem: EditionItem) {
        // The ESES edition is always drawn as selected, and this sets the flag on the shared
        // wrapper itself, so it stays set after this call.
        if (pEditionItem.editionWrap.edition === Edition.ESES) pEditionItem.editionWrap.isSelected = true
        val nameText: String = binding.getRoot().getContext().getString(pEditionItem.editionWrap.edition.nameId)
        // A name "A/B" gives country "A" and language "B", and any parts after a second slash are
        // dropped. A name with no slash leaves both texts empty.
        val nameSplit: List<String> = nameText.split("/")
        val country: String = if (nameSplit.size > 1) nameSplit[0] else ""
        val lang: String = if (nameSplit.size > 1) nameSplit[1] else ""
        binding.flagImage.setImageResource(EditionFlags.flagFor(pEditionItem.editionWrap.edition))
        binding.countryText.setText(country)
        binding.languageText.setText(lang)
        binding.divider.setVisibility(if (pEditionItem.editionWrap.isEndOfGroup) View.VISIBLE else View.INVISIBLE)
        if (pEditionItem.editionWrap.isSelected) {
            binding.selectedIcon.setVisibility(View.VISIBLE)
            binding.selectedIcon.setImageResource(R.drawable.ic_arrowright)
        } else {
            binding.selectedIcon.setVisibility(View.INVISIBLE)
            // Clearing the image means a recycled row does not keep the arrow from an earlier
            // bind.
            binding.selectedIcon.setImageBitmap(null)
        }
        binding.countryText.applyScaledFont(R.style.edition_sp21_selecting_item_country)
        binding.languageText.applyScaledFont(R.style.edition_sp21_selecting_item_lang)
    }
}
