package com

/**
 * Emits nothing and completes at once; collect never calls the collector.
 */
object NoOpFlow : Flow<Nothing> {
    override suspend fun collect(collector: FlowCollector<Nothing>) { }
}
