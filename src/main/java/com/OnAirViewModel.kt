/*
 * Loads the on-air schedule on request and publishes it and its loading state as LiveData. update
 * marks the load as running, fetches from the repo on the IO dispatcher, then sets the model and
 * success back on the main thread, or failed with the exception's message. The same
 * ObservableResult is handed out both as the provider's observable and as getOnAirModel.
 */
package com

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.radioSp21.data.LoadingState
import ru.belrolia.radioSp21.data.onair.IOnAirModel

/**
 * The On Air tab's schedule and its loading state. A failed load keeps the last schedule.
 */
class OnAirViewModel(private val repo: IOnAirRepo) : ViewModel(), OnAirModelProvider {

    private val onAirModel = ObservableResult<IOnAirModel>()
    private val _loadingState = MutableLiveData<LoadingState>()
    val loadingState: LiveData<LoadingState> get() = _loadingState

    override val observable: ObservableResult<IOnAirModel> get() = onAirModel

    fun getOnAirModel(): LiveData<IOnAirModel> = onAirModel

    fun update() {
        // Set synchronously, so update must be called on the main thread.
        _loadingState.value = LoadingState.running()
        viewModelScope.launch {
            try {
                val model = withContext(Dispatchers.IO) { repo.loadOnAirModel() }
                // viewModelScope runs on the main dispatcher, so the values can be set directly
                // once withContext returns.
                onAirModel.value = model
                _loadingState.value = LoadingState.success()
            } catch (e: Exception) {
                _loadingState.value = LoadingState.failed(e.message)
            }
        }
    }
}
