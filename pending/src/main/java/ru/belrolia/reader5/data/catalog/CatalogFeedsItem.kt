package ru.belrolia.reader5.data.catalog

/**
 * A catalog section that lists feeds; the rubric, multimedia and radio items differ only in how
 * they are shown.
 */
abstract class CatalogFeedsItem(
    private val id: String,
    private val name: String?,
    val feeds: List<FeedItem>?
) : CatalogBaseItem() {

    override fun getId(): String = id

    override fun getSectionName(): String? = name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CatalogFeedsItem
        return id == other.id && name == other.name && feeds == other.feeds
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (feeds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "${javaClass.simpleName}(id='$id', name='$name', feeds=$feeds)"
}
