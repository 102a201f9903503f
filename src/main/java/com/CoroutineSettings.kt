/*
 * Holds the kotlinx.coroutines IO parallelism system property name as a constant.
 */
package com

object CoroutineSettings {
    const val parallelismProperty = "kotlinx.coroutines.io.parallelism"
}
