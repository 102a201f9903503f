package com

import androidx.lifecycle.Observer
import ru.belrolia.reader5.adapter.EditionsAdapter
import ru.belrolia.sp21.data.edition.EditionModel

/**
 * Hands each loaded edition list to the screen's adapter.
 */
class EditionModelObserver(private val adapter: EditionsAdapter) : Observer<EditionModel> {
    override fun onChanged(value: EditionModel) {
        adapter.setEditionItems(value.editionItems)
    }
}
