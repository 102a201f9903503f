package com

import androidx.lifecycle.MutableLiveData

/**
 * A result delivered later: a LiveData that plain listeners can follow too.
 */
class ObservableResult<T> : MutableLiveData<T>() {

    /**
     * The listener gets the current value, if any, and every later one; call on the main thread.
     */
    fun addListener(listener: (T?) -> Unit) {
        observeForever { listener(it) }
    }
}
