/*
 * Keeps one shared media wrapper and mirrors it into a repository, with a coroutine mutex guarding
 * both. Reads and writes block the calling thread and pass values through deepCopy. After a write
 * the informer view model is updated. Clearing also resets the player position and posts an update
 * event.
 */
package ru.belrolia.reader5

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.reader4.event.UpdateMediaInformerEvent
import ru.belrolia.reader5.informer.InfStateHolder
import ru.belrolia.reader5.repository.InformerRepositoryImpl
import ru.belrolia.reader5.ui.viewmodel.InformerViewModel
import ru.belrolia.reader5.util.deepCopy

class InformerStorage private constructor() {
    companion object {
        private var INSTANCE: InformerStorage? = null
        const val TAG = "InformerStorage"

        fun getInstance(): InformerStorage {
            if (INSTANCE == null) {
                INSTANCE = InformerStorage()
            }
            return INSTANCE!!
        }
    }

    private var storedMediaWrapper: StorageMediaWrapper? = null

    private val repository = InformerRepositoryImpl()
    private val viewModelInformer = InformerViewModel(repository)
    private val mutex = Mutex()

    fun cleanMedia() {
        runBlocking {
            mutex.withLock {
                storedMediaWrapper = null
                repository.setMedia(null)
            }
        }
        // The position reset and the event run after the lock is released, once the media is
        // already cleared.
        InfStateHolder.setPositionPlayer(0)
        UpdateMediaInformerEvent().post()
    }

    var mediaWrapper: StorageMediaWrapper?
        get() {
            var wrapper: StorageMediaWrapper? = null
            runBlocking {
                mutex.withLock {
                    // The deepCopy result is taken under the lock, so a concurrent set cannot
                    // change the stored value halfway through the read.
                    wrapper = storedMediaWrapper?.let { deepCopy(it) }
                }
            }

            return wrapper
        }
        set(value) {
            runBlocking {
                mutex.withLock {
                    // deepCopy is called separately for the field and for the repository, so each
                    // gets its own result; update runs only after the lock is released.
                    storedMediaWrapper = deepCopy(value)
                    repository.setMedia(deepCopy(value))
                }
            }
            viewModelInformer.update()
        }
}
