/*
 * update() hands this view model to the repository as its callback; each model delivered to
 * onModelLoaded becomes the value that observers of editionModel see.
 */
package com

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.belrolia.sp21.data.edition.EditionModel

/**
 * The edition screen's list, loaded from the repository on update().
 */
class EditionViewModel(private val repository: IEditionRepository) : ViewModel(), EditionModelCallback {

    private val _editionModel = MutableLiveData<EditionModel>()
    val editionModel: LiveData<EditionModel> get() = _editionModel

    fun update() {
        repository.getEditionsModel(this)
    }

    override fun onModelLoaded(model: EditionModel) {
        // LiveData.setValue works only on the main thread.
        _editionModel.value = model
    }
}
