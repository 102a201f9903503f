/*
 * Receives the catalog model on success, or with a Throwable on failure.
 */
package ru.belrolia.reader5.repository

import ru.belrolia.reader5.data.catalog.CatalogModel

interface ICallbackCatalogRepository {
    fun onResponse(catalogModel: CatalogModel)
    fun onFailure(catalogModel: CatalogModel, error: Throwable)
}
