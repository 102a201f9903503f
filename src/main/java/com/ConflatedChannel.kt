/*
 * Channel whose buffer flags report always empty and never full, so a send that is not taken
 * directly goes to sendBuffered. Both offer methods loop until they reach success, a Closed token
 * or, for select, ALREADY_SELECTED.
 */
package com

import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.channels.OFFER_FAILED
import kotlinx.coroutines.channels.OFFER_SUCCESS
import kotlinx.coroutines.internal.OnUndeliveredElement
import kotlinx.coroutines.internal.RETRY_ATOMIC
import kotlinx.coroutines.selects.ALREADY_SELECTED
import kotlinx.coroutines.selects.SelectInstance

internal open class ConflatedChannel<E>(
    onUndeliveredElement: OnUndeliveredElement<E>?
) : AbstractChannel<E>(onUndeliveredElement) {

    protected final override val isBufferAlwaysEmpty: Boolean get() = true
    protected final override val isBufferEmpty: Boolean get() = true
    protected final override val isBufferAlwaysFull: Boolean get() = false
    protected final override val isBufferFull: Boolean get() = false

    // result is `OFFER_SUCCESS | Closed`
    protected override fun offerInternal(element: E): Any {
        // On OFFER_FAILED from the base offer, sendBuffered is tried; null there means success,
        // Closed ends the call, and any other result repeats the loop.
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === OFFER_SUCCESS -> return OFFER_SUCCESS
                result === OFFER_FAILED -> {
                    when (val sendResult = sendBuffered(element)) {
                        null -> return OFFER_SUCCESS
                        is Closed<*> -> return sendResult
                    }
                    // otherwise retry the offer
                }
                result is Closed<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }

    protected override fun offerSelectInternal(element: E, select: SelectInstance<*>): Any {
        while (true) {
            // With a receiver or closed token queued, the base select offer runs; otherwise the
            // buffered send is tried atomically inside the select, and a null outcome counts as
            // success.
            val result = if (hasReceiveOrClosed) {
                super.offerSelectInternal(element, select)
            } else {
                val offerOp = describeSendBuffered(element)
                select.performAtomicTrySelect(offerOp) ?: OFFER_SUCCESS
            }
            when {
                result === ALREADY_SELECTED -> return ALREADY_SELECTED
                result === OFFER_SUCCESS -> return OFFER_SUCCESS
                // OFFER_FAILED and RETRY_ATOMIC fall through and the loop tries again.
                result === OFFER_FAILED -> {}
                result === RETRY_ATOMIC -> {}
                result is Closed<*> -> return result
                else -> error("Invalid result $result")
            }
        }
    }
}
