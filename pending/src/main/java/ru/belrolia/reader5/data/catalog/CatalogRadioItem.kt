package ru.belrolia.reader5.data.catalog

/**
 * The radio section: its live stream and its feeds, whose names are shown in one line.
 */
class CatalogRadioItem(id: String, name: String?, feeds: List<FeedItem>?, val streamUrl: String?) :
    CatalogFeedsItem(id, name, feeds) {

    val feedsName: String?
        get() = feeds?.takeIf { it.isNotEmpty() }?.joinToString(", ") { it.getName() }

    override fun getType(): Int = TYPE_CATALOG_RADIO

    override fun equals(other: Any?): Boolean = super.equals(other) && streamUrl == (other as CatalogRadioItem).streamUrl

    override fun hashCode(): Int = 31 * super.hashCode() + (streamUrl?.hashCode() ?: 0)
}
