package ru.belrolia.reader5.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.belrolia.reader5.data.catalog.CatalogModel
import ru.belrolia.reader5.repository.ICallbackCatalogRepository
import ru.belrolia.reader5.repository.ICatalogRepository
import ru.belrolia.radioSp21.data.LoadingState

/**
 * The repository reports back through onResponse or onFailure on this object.
 */
class CatalogViewModel(
    private val repo: ICatalogRepository
) : ViewModel(),
    ICallbackCatalogRepository {

    private val _loadingState = MutableLiveData<LoadingState>()
    private val _catalogItems = MutableLiveData<CatalogModel>()
    val catalog: LiveData<CatalogModel> get() = _catalogItems
    val loadingState: LiveData<LoadingState> get() = _loadingState

    @Throws(InterruptedException::class)
    private fun fetchData() {
        // LiveData.value must be set on the main thread, so the repository callbacks must arrive
        // there too.
        _loadingState.value = LoadingState.running()
        repo.getCatalogModel(this)
    }

    override fun onResponse(response: CatalogModel) {
        // The items are set before LOADED, so observers of the state find the catalog already
        // present.
        _catalogItems.value = response
        _loadingState.value = LoadingState.success()
    }

    override fun onFailure(response: CatalogModel, t: Throwable) {
        // On failure the last catalog is kept and the failed response is discarded.
        _loadingState.value = LoadingState.failed(t.message)
    }

    @Throws(InterruptedException::class)
    fun update() {
        fetchData()
    }
}
