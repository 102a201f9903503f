/*
 * Delivers one received value to a waiting receiver in two steps: tryResumePrepared reserves the
 * resume and returns a token, then completeResumePrepared finishes it with that token.
 */
package com

import kotlin.coroutines.resumeWithException

internal open class ReceiveElement<E>(
    private val pollResult: E,
    @JvmField val continuation: ResumableContinuation<Unit>
) : Operation() {
    override fun tryResumePrepared(otherOp: LinkedNode.PrepareStep?): Token? {
        // If tryResume yields null, null is returned and otherOp is left uncompleted.
        continuation.tryResume(Unit, otherOp?.affectedNode) ?: return null
        otherOp?.complete()
        return RESUME_TOKEN
    }

    override fun toString(): String = "$classSimpleName@$hexAddress($value)"

    override fun completeResumePrepared() {
        continuation.completeResume(RESUME_TOKEN)
    }

    override val value: E get() = pollResult

    override fun resumeReceiveClosed(closed: ClosedState<*>) {
        // A closed channel resumes the waiter with its receive exception instead of a value.
        continuation.resumeWithException(closed.receiveException)
    }
}
