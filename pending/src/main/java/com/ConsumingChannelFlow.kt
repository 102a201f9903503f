/*
 * Wraps a ReceiveChannel as a flow, either reading it directly or handing off to the ChannelFlow
 * base. When capacity is Channel.OPTIONAL_CHANNEL, collect and produceImpl use the channel itself.
 * Otherwise the base class builds its own buffered producer. If consume is true, collect,
 * produceImpl and broadcastImpl all go through checkConsumed first, so one instance can start only
 * once. The create and dropChannelOperators methods build new instances with a fresh flag.
 */
package com

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.internal.ChannelFlow

internal class ConsumingChannelFlow<T>(
    private val channel: ReceiveChannel<T>,
    private val consume: Boolean,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.OPTIONAL_CHANNEL,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Holds 0 until the first consuming start, then 1. It is written only through consumedUpdater,
     * whose field name string must match this property.
     */
    @Volatile
    private var consumed = 0

    override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            checkConsumed()

            emitAllImpl(collector, channel, consume)
        } else {
            super.collect(collector)
        }
    }

    override fun broadcastImpl(scope: CoroutineScope, start: CoroutineStart): BroadcastChannel<T> {
        checkConsumed()

        return super.broadcastImpl(scope, start)
    }

    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> {
        checkConsumed()
        // With no buffer requested, the original channel is returned as is and no producer
        // coroutine is launched.
        return if (capacity == Channel.OPTIONAL_CHANNEL) {
            channel
        } else {
            super.produceImpl(scope)
        }
    }

    private fun checkConsumed() {
        if (!consume) {
            return
        }

        // getAndSet returns the old value, so exactly one caller sees 0. For example, the first
        // collect gets 0 and goes on. A second collect gets 1 and check(false) throws
        // IllegalStateException.
        val successfullyConsumed = consumedUpdater.getAndSet(this, 1) == 0

        if (!successfullyConsumed) {
            check(false) { "ReceiveChannel.consumeAsFlow can be collected just once" }
        }
    }

    override fun additionalToStringProps(): String = "channel=$channel"

    override suspend fun collectTo(scope: ListBuilder<in T>) {
        emitAllImpl(SafeFlowCollector(scope), channel, consume)
    }

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> {
        return ConsumingChannelFlow(channel, consume, context, capacity, onBufferOverflow)
    }

    override fun dropChannelOperators(): Flow<T>? {
        // Returns an instance with the default context, capacity and overflow, so fused buffer
        // settings are discarded.
        return ConsumingChannelFlow(channel, consume)
    }

    companion object {
        private val consumedUpdater: AtomicIntegerFieldUpdater<ConsumingChannelFlow<*>> =
            AtomicIntegerFieldUpdater.newUpdater(ConsumingChannelFlow::class.java, "consumed")
    }
}
