/*
 * Suspend-based contract for emitting single values or following another LiveData source. It also
 * exposes the most recent value.
 */
package com

import androidx.lifecycle.LiveData
import kotlinx.coroutines.DisposableHandle

public interface LiveDataEmitter<T> {
    public suspend fun emit(value: T)
    public suspend fun emitFrom(source: LiveData<T>): DisposableHandle
    public val latestValue: T?
}
