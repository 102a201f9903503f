package ru.belrolia.reader5.data.catalog

import ru.belrolia.reader5.util.deepCopy
import java.io.Serializable

class CatalogModel : Serializable {
    var catalogItems: MutableList<ICatalogItem> = ArrayList()

    /**
     * Result is nullable, so callers must handle a failed copy.
     */
    fun deepCopy(): CatalogModel? = deepCopy(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CatalogModel
        // List equality is element-wise and ordered: the same items in another order compare
        // unequal.
        if (catalogItems != other.catalogItems) return false
        return true
    }

    override fun hashCode(): Int = catalogItems.hashCode()

    override fun toString(): String = "CatalogModel(catalogItems=$catalogItems)"
}
