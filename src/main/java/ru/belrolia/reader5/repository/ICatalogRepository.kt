/*
 * Delivers a catalog model through a callback; may throw InterruptedException.
 */
package ru.belrolia.reader5.repository

interface ICatalogRepository {
    @Throws(InterruptedException::class)
    fun getCatalogModel(callback: ICallbackCatalogRepository)
}
