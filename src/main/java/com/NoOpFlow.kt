/*
 * A Flow that completes at once without emitting any value to its collector.
 */
package com

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object NoOpFlow : Flow<Nothing> {
    override suspend fun collect(collector: FlowCollector<Nothing>) { }
}
