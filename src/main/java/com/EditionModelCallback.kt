package com

import ru.belrolia.sp21.data.edition.EditionModel

/**
 * Receives the edition list once the repository has built it.
 */
interface EditionModelCallback {
    fun onModelLoaded(model: EditionModel)
}
