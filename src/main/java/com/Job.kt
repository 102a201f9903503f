/*
 * Declares an internal job type, deprecated at error level, whose parentCancelled method takes a
 * ParentJob; the file-wide suppression lets these types be named here.
 */
@file:Suppress("DEPRECATION_ERROR")

package com

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ParentJob

@Deprecated(message = "This is internal API and may be removed in the future releases", level = DeprecationLevel.ERROR)
@InternalCoroutinesApi
public interface ChildJob : Job {
    @InternalCoroutinesApi
    public fun parentCancelled(parentJob: ParentJob)
}
