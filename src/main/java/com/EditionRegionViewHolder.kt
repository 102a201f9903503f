package com

import android.view.View
import ru.belrolia.sp21.data.edition.EditionRegionItem

/**
 * A region header of the edition list: the region's name and, under it, its second name when
 * the region has one.
 */
class EditionRegionViewHolder(val binding: EditionRegionBinding) : BaseViewHolder(binding.root) {
    fun bind(item: EditionRegionItem) {
        binding.regionName.text = item.getName()
        binding.regionLang.text = item.lang
        binding.regionLang.visibility = if (item.lang.isEmpty()) View.GONE else View.VISIBLE
    }
}
