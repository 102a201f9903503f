/*
 * Callback through which a news repository reports a finished load, with its loading state and
 * news model, or a failure.
 */
package ru.belrolia.reader5.repository.news

import ru.belrolia.radioSp21.data.LoadingState
import ru.belrolia.reader5.data.INewsModel

interface ICallbackNewsRepository {
    fun onResponse(loadingState: LoadingState, iNewsModel: INewsModel)
    fun onFailure(loadingState: LoadingState, iNewsModel: INewsModel, t: Throwable)
}
