/*
 * Holds one LockFreeLinkedListNode; toString prints it as Removed[...].
 */
package com

import kotlinx.coroutines.internal.LockFreeLinkedListNode as RemovableNode

internal class RemovedReference(@JvmField val reference: RemovableNode) {
    override fun toString(): String = "Removed[$reference]"
}
