package ru.belrolia.sp21.data.edition

/**
 * The rows of the edition screen, in order: the top decoration, then each region and its editions.
 */
class EditionModel {
    val editionItems: MutableList<IEditionItem> = ArrayList()
}
