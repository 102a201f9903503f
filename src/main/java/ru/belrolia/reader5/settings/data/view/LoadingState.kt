package ru.belrolia.reader5.settings.data.view

/**
 * State of a request of the settings and catalog screens: status, with the error text and the
 * HTTP or error status for a failure.
 */
data class LoadingState(val status: Status, val msg: String? = null, val errStatus: Int? = null) {
    enum class Status {
        NONE,
        RUNNING,
        SUCCESS,
        FAILED
    }

    companion object {
        val NONE = LoadingState(Status.NONE)
        val LOADING = LoadingState(Status.RUNNING)
        val LOADED = LoadingState(Status.SUCCESS)

        fun error(msg: String?) = LoadingState(Status.FAILED, msg)

        fun error(msg: String, errStatus: Int?) = LoadingState(Status.FAILED, msg, errStatus)
    }
}
