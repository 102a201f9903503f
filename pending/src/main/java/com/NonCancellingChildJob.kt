/*
 * Child handle node that answers every `childCancelled` call with false.
 */
package com

internal class NonCancellingChildJob(parent: ParentJob?) : ChildHandleNode(parent) {

    override fun childCancelled(cause: Throwable) = false
}
