package com

import android.util.Log

/**
 * Logs caught exceptions that the app recovers from. Every form writes the throwable with its
 * stack trace to the Android log under one tag.
 */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun log(throwable: Throwable?) {
        if (throwable == null) return
        Log.e(TAG, throwable.toString(), throwable)
    }

    @JvmStatic
    fun logError(throwable: Throwable?) = log(throwable)

    @JvmStatic
    fun logException(throwable: Throwable?) = log(throwable)

    @JvmStatic
    fun getInstance(throwable: Throwable?) = log(throwable)
}
