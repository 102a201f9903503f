/*
 * Contract for every edition list item: a string id, a display name and an integer type code, with
 * Serializable so items can be serialized. The companion holds factories for edition and region
 * items.
 */
package ru.belrolia.sp21.data.edition

import ru.belrolia.reader5.data.language.EditionWrapper
import java.io.Serializable

interface IEditionItem : Serializable {

    fun getId(): String
    fun getName(): String
    fun getType(): Int

    companion object {
        fun createItem(editionWrap: EditionWrapper): EditionItem {
            return EditionItem(editionWrap)
        }

        /**
         * Passes the three strings unchanged to EditionRegionItem's constructor in the same order.
         */
        fun createRegionItem(
            id: String,
            name: String,
            lang: String
        ): EditionRegionItem {
            return EditionRegionItem(id, name, lang)
        }
    }
}
