/*
 * Formats continuations and other objects for debug output, pairing a name or toString with the
 * object's hex identity hash.
 */
@file:JvmName("DebugStrings")

package com

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.DispatchedContinuation as DispatchingContinuation

/**
 * Dispatching continuations use their own toString; for any other continuation whose toString
 * throws, the class name replaces it.
 */
fun continuationToString(continuation: Continuation<*>): String = if (continuation is DispatchingContinuation) {
    continuation.toString()
} else try {
    "$continuation@${hexAddress(continuation)}"
} catch (e: Throwable) {
    "${continuation.javaClass.name}@${hexAddress(continuation)}"
}

fun classSimpleName(obj: Any): String = obj.javaClass.simpleName

/**
 * For example, an identity hash of 255 gives "ff".
 */
fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
