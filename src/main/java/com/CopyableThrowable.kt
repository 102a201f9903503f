package com

import kotlinx.coroutines.ExperimentalCoroutinesApi as Copyable

/**
 * The recursive bound makes createCopy return the implementing type itself.
 */
@Copyable
public interface CopyableThrowable<T> where T : Throwable, T : CopyableThrowable<T> {
    /**
     * Creates a copy of this throwable, or returns `null` if it cannot be copied.
     */
    public fun createCopy(): T?
}
