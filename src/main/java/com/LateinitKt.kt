package com

import kotlin.internal.AccessibleLateinitPropertyLiteral as LateinitPropertyReference

// The check is a compiler intrinsic; the getter body itself only throws.
@ExperimentalFeature
@SinceKotlin("1.2")
public val @receiver:LateinitPropertyReference PropertyAccessor<*>.isInitialized: Boolean
    get() = throw NotImplementedError("Implementation is intrinsic")
