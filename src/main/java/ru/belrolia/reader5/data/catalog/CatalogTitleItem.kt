/*
 * Models a heading row in the catalog. Its title also serves as the section name, and it always
 * reports the title type code.
 */
package ru.belrolia.reader5.data.catalog

class CatalogTitleItem(
    private val id: String,
    val title: String
): CatalogBaseItem() {
    override fun getId(): String = id

    override fun getSectionName(): String = title

    override fun getType(): Int = TYPE_CATALOG_TITLE

    /**
     * Two items are equal only when both id and title match. This mirrors hashCode, which combines
     * the same two fields, so the two stay consistent in hashed collections.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CatalogTitleItem
        if (id != other.id) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String = "CatalogTitleItem(id='$id', title='$title')"
}
