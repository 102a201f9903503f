package com

import ru.belrolia.reader4.event.BaseStateEvent
import ru.belrolia.reader4.event.DoFinish

/**
 * Loads the app's state: the stored handshake, then a fresh one from the server. The result is
 * posted as the caller's own BaseStateEvent, or as DoFinish when none was given; status 2 means
 * a handshake is there, 1 that none could be had.
 */
class LoadStateTask @JvmOverloads constructor(private val stateEvent: BaseStateEvent? = null) :
    BackgroundTask<Void?, Void?, Int>() {

    private var loadingState = false

    /**
     * True for the first load of a launch: the fetched handshake then replaces the one in memory.
     */
    fun setLoadingState(loading: Boolean) {
        loadingState = loading
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Int {
        try {
            if (!AppConfig.hasHandshake()) {
                AppConfig.restoreHandshake()
            }
            if (loadingState) AppConfig.setForceReload(true)
            try {
                AppConfig.fetchHandshake()
            } finally {
                if (loadingState) AppConfig.setForceReload(false)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return if (AppConfig.hasHandshake()) STATUS_SUCCESS else STATUS_FAILED
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: Int) {
        if (stateEvent != null) {
            stateEvent.statusCode = result
            stateEvent.post()
        } else {
            DoFinish(result).post()
        }
    }

    companion object {
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = 1
    }
}
