/*
 * Defines the shared abstract base for catalog elements and the integer type codes that
 * subclasses, such as CatalogTitleItem, return from getType.
 */
package ru.belrolia.reader5.data.catalog

/**
 * Base abstract class for any element of [CatalogModel]
 */
abstract class CatalogBaseItem: ICatalogItem {
    companion object {
        const val TYPE_CATALOG_RUBRIC = 1
        const val TYPE_CATALOG_MULTIMEDIA = 2
        const val TYPE_CATALOG_RADIO = 3
        const val TYPE_CATALOG_TITLE = 4
        const val TYPE_CATALOG_SEARCH_AND_FAVORITES = 5
        const val TYPE_CATALOG_RADIO_STREAM = 6
    }
}
