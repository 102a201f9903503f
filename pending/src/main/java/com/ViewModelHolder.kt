/*
 * Holds the class reference, optional qualifier and factory, and store for a view model.
 */
package com

class ViewModelHolder<T>(val clazz: KClassRef<T>, val extras: Qualifier? = null, val factory: Action2<ParametersHolder>? = null, val viewModelStore: ViewModelStore)
