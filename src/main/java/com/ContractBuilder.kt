package com

import kotlin.contracts.CallsInPlace
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.Returns
import kotlin.contracts.ReturnsNotNull
import kotlin.internal.ContractsDsl

/**
 * This interface is used for DSL-like contract declaration on functions.
 */
@ExperimentalContracts
@SinceKotlin("1.3")
@ContractsDsl interface ContractBuilder {

    /**
     * Declares that the function returns the given [value].
     */
    @ContractsDsl fun returns(value: Any?): Returns

    /**
     * Declares that the function returns a non-null value.
     */
    @ContractsDsl fun returnsNotNull(): ReturnsNotNull

    /**
     * Declares that the function returns normally.
     */
    @ContractsDsl fun returns(): Returns

    /**
     * Declares that [lambda] is called in place; [kind] tells how many times and defaults to
     * [InvocationKind.UNKNOWN].
     */
    @ContractsDsl fun <R> callsInPlace(lambda: ResultCallback<R>, kind: InvocationKind = InvocationKind.UNKNOWN): CallsInPlace
}
