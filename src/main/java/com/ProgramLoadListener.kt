package com

import ru.belrolia.radioSp21.data.LoadingState
import ru.belrolia.radioSp21.repo.program.IProgramModel

/**
 * Interface for getting info about program load operation
 */
interface ProgramLoadListener {
    /**
     * Called when the program is loaded successfully
     */
    fun onLoadSucceeded(loadingState: LoadingState, programModel: IProgramModel)

    /**
     * Called when program load failed
     */
    fun onLoadFailed(loadingState: LoadingState, programModel: IProgramModel, throwable: Throwable)
}
