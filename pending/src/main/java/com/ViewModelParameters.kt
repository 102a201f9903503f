/*
 * Groups the inputs for resolving a view model: class, qualifier, parameters, initial state, store
 * and saved-state owner.
 */
package com

import android.os.Bundle

class ViewModelParameters<T>(
val clazz:KClassRef<T>,
val qualifier: Qualifier? = null,
val parameters: Action2<ParametersHolder>? = null,
val initialState: Bundle? = null,
val viewModelStore: ViewModelStore,
val registryOwner: SavedStateOwner? = null)
