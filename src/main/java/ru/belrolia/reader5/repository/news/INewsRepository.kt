/*
 * Loads news models from a URL and reports the result through an ICallbackNewsRepository callback.
 */
package ru.belrolia.reader5.repository.news

interface INewsRepository {
    fun getNewsModels(
        url: String,
        isLoadMore: Boolean,
        returnCache: Boolean,
        callback: ICallbackNewsRepository
    )
}
