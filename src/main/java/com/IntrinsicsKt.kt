package com

import kotlin.reflect.KType

/**
 * Throws [UnsupportedOperationException] because this function
 * is implemented as an intrinsic and cannot be called at runtime.
 * @suppress
 */
@OptIn(ExperimentalStdlibApi::class)
@SinceKotlin("1.6")
internal fun <T> throwIntrinsic(): KType {
    // Always throws, so no KType is ever returned from here.
    throw UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.")
}
