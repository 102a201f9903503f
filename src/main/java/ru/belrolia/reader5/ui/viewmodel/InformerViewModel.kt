/*
 * Holds the latest InformerModel as LiveData. update asks IInformerRepository for it, and
 * onResponse stores what comes back. No loading or failure state is kept.
 */
package ru.belrolia.reader5.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.belrolia.reader5.data.InformerModel
import ru.belrolia.reader5.repository.ICallbackInformerRepository
import ru.belrolia.reader5.repository.IInformerRepository

class InformerViewModel(
    private val repo: IInformerRepository
) : ViewModel(),
    ICallbackInformerRepository {

    private val _informerModel = MutableLiveData<InformerModel>()
    val informerModel: LiveData<InformerModel> get() = _informerModel

    override fun onResponse(response: InformerModel) {
        // Assigned directly, so the repository must call back on the main thread.
        _informerModel.value = response
    }

    fun update() {
        repo.getInformerModel(this)
    }
}
