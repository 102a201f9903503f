/*
 * Turns one EditionWrapper into a list item whose id and name come from the wrapped edition, with
 * the wrapper type code.
 */
package ru.belrolia.sp21.data.edition

import ru.belrolia.reader5.data.language.EditionWrapper

data class EditionItem(val editionWrap: EditionWrapper) : EditionBaseItem() {

    override fun getId(): String {
        return editionWrap.edition.editionId
    }

    override fun getName(): String {
        return editionWrap.edition.editionValue
    }

    override fun getType(): Int {
        return EditionBaseItem.TYPE_EDITION_WRAPPER
    }
}
