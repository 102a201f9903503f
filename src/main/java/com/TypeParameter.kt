package com

import kotlin.reflect.KVariance
import kotlin.reflect.KClassifier as KClassifierRef
import kotlin.reflect.KType as KTypeRef

/**
 * Represents a generic type parameter which can be used in type signatures of declarations of generic types and functions.
 */
@SinceKotlin("1.1")
interface TypeParameter : KClassifierRef {
    /**
     * Simple name of the type parameter.
     */
    val name: String

    /**
     * Upper bounds of this type parameter.
     */
    val upperBounds: List<KTypeRef>

    /**
     * The variance of this type parameter.
     */
    val variance: KVariance

    /**
     * Whether this type parameter is reified. Reified type parameters are only available in `inline` functions.
     */
    val isReified: Boolean
}
