package com

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

/**
 * Registry linking `select` expressions to their clauses.
 */
interface SelectRegistry<Q> {
    /**
     * Registers [SelectInstance] with this registry.
     * @param select  The select instance to be registered with.
     * @param block The clause action called by the registry.
     */
    @InternalCoroutinesApi
    public fun <R> registerSelect(select: SelectInstance<R>, block: suspend (Q) -> R)
}
