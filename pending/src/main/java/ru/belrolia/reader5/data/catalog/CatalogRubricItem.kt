package ru.belrolia.reader5.data.catalog

class CatalogRubricItem(id: String, name: String?, feeds: List<FeedItem>?) :
    CatalogFeedsItem(id, name, feeds) {

    override fun getType(): Int = TYPE_CATALOG_RUBRIC
}
