package com

import kotlin.coroutines.Continuation

/**
 * Base class for a filter over flows of type [F].
 */
abstract class FlowFilter<in F> {
    /**
     * Returns whether this filter matches the flow.
     */
    abstract fun matches(flow: F): Boolean

    /**
     * The returned array's type allows null entries, so callers must handle them.
     */
    abstract fun resolveDependencies(flow: F): Array<Continuation<Unit>?>
}
