/*
 * A Flow that also exposes a List of items, readable without collecting the flow.
 */
package com

import kotlinx.coroutines.flow.Flow

interface ListSource<T> : Flow<T> {
    val items: List<T>
}
