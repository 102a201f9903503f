/*
 * Loads news for a feed in pages through INewsRepository and exposes the model and loading state
 * as LiveData. update and nextPage both mark loading as running, then call the repository with
 * this view model as the callback. They differ only in the paging flag they pass. The repository's
 * callbacks then publish the result.
 */
package ru.belrolia.reader5.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.belrolia.radioSp21.data.LoadingState
import ru.belrolia.reader5.data.INewsModel
import ru.belrolia.reader5.repository.news.ICallbackNewsRepository
import ru.belrolia.reader5.repository.news.INewsRepository

class NewsViewModel(
    private val repo: INewsRepository
) : ViewModel(),
    ICallbackNewsRepository {
    private val _loadingState = MutableLiveData<LoadingState>()
    private val _newsModel = MutableLiveData<INewsModel>()
    val loadingState: LiveData<LoadingState> get() = _loadingState
    val newsModel: LiveData<INewsModel> get() = _newsModel

    /**
     * The repository decides the resulting state here, rather than this class assuming success.
     */
    override fun onResponse(state: LoadingState, response: INewsModel) {
        _newsModel.value = response
        _loadingState.value = state
    }

    override fun onFailure(state: LoadingState, response: INewsModel, t: Throwable) {
        // The response is still published on failure, so observers can show whatever data came
        // back alongside the error.
        _newsModel.value = response
        _loadingState.value = LoadingState.failed(t.message)
    }

    fun update(feedId: String, forceReload: Boolean) {
        _loadingState.value = LoadingState.RUNNING
        // Passing false loads the first page.
        repo.getNewsModels(feedId, false, forceReload, this)
    }

    fun nextPage(feedId: String, forceReload: Boolean) {
        _loadingState.value = LoadingState.RUNNING
        // Passing true asks the repository for the following page of the same feed.
        repo.getNewsModels(feedId, true, forceReload, this)
    }
}
