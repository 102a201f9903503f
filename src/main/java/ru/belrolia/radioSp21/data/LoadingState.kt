/*
 * Describes the state of a load as a status plus an optional message; success and running reuse
 * shared instances, while failed builds a new one carrying its message.
 */
package ru.belrolia.radioSp21.data

data class LoadingState(val status: Status, val msg: String?) {
    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    companion object {
        val SUCCESS = LoadingState(Status.SUCCESS, null)
        val RUNNING = LoadingState(Status.RUNNING, null)
        fun failed(msg: String?): LoadingState {
            return LoadingState(Status.FAILED, msg)
        }

        fun success(): LoadingState {
            return SUCCESS
        }

        fun running(): LoadingState {
            return RUNNING
        }
    }
}
