package com

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.SharedFlowImpl

internal class FlowSlot : AllocatableCancellable<SharedFlowImpl<*>>() {

    /**
     * Index reserved for this slot in the flow.
     */
    @JvmField
    var index = -1L // -1 means a free flow slot

    /**
     * Continuation waiting on this slot, if any.
     */
    @JvmField
    var waiter: Continuation<Unit>? = null

    /**
     * A slot that holds an index of 0 or more is taken and cannot be allocated again.
     */
    override fun tryAllocate(flow: SharedFlowImpl<*>): Boolean {
        // the slot is still taken while it holds an index
        if (index >= 0) return false
        index = flow.updateNewCollectorIndexLocked()
        return true
    }

    // frees this slot and returns the continuations reported by the flow
    override fun free(flow: SharedFlowImpl<*>): Array<Continuation<Unit>?> {
        // The old index is captured before the reset, so the flow is told which collector index
        // was released.
        val oldIndex = index.also {
            index = -1L // mark as free
            waiter = null // drop reference to continuation
        }
        return flow.updateCollectorIndexLocked(oldIndex)
    }
}
