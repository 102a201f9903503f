package com

import kotlinx.coroutines.NotCompleted as StateMarker

/**
 * Indicates an active state.
 */
internal object ActiveState : StateMarker {
    /**
     * Fixed text, since this object holds no state to print.
     */
    override fun toString(): String = "Active"
}
