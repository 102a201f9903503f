/*
 * Supplies a main-dispatcher factory with load priority -1 that always creates
 * MissingMainDispatcher with a null cause.
 */
package com

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

object HandlerMainDispatcherFactory : MainDispatcherFactory{
    override val loadPriority: Int
        get() = -1

    override fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher {
        return MissingMainDispatcher(null)
    }

}
