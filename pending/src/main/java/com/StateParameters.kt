/*
 * Extends Koin's parameter holder so that a ScopeState travels with the definition parameters. A
 * request for ScopeState returns the attached state, and every other type falls through to the
 * held values.
 */
package com

import kotlin.reflect.KClass

import org.koin.core.error.DefinitionParameterException

class StateParameters(
    val state: ScopeState,
    values: List<Any> = emptyList()
) : ParametersHolder(values)
{

    @Throws(DefinitionParameterException::class)
    override fun <T> get(clazz: KClass<T>): T? {
        if (clazz == ScopeState::class) return state as T
        return super.get(clazz)
    }

    companion object {
        /**
         * Copies the value list of an existing holder into a new StateParameters and attaches the
         * given state.
         */
        fun create(state: ScopeState, params: ParametersHolder): StateParameters {
            return StateParameters(state, params.values)
        }
    }

}
