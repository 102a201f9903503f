package com;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;
import androidx.annotation.Nullable;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.util.Pow2;

/**
 * A single-producer single-consumer queue that uses {@link AtomicReferenceArray} to
 * hold the items. It can resize dynamically by linking a new buffer behind the current one.
 *
 * @param <T> the value type
 */
public final class ResizableSpscQueue<T> implements SimpleQueue<T> {

    /**
     * Slot of an index is index & producerMask. For capacity 16 the mask is 15, so index 17 maps
     * to slot 1.
     */
    public final int producerMask;

    public AtomicReferenceArray<Object> producerBuffer;

    /**
     * While the producer index is below this limit, offer stores without reading any slot.
     */
    public long producerLimit;

    public final int consumerMask;

    public AtomicReferenceArray<Object> consumerBuffer;

    /**
     * How far ahead offer probes for a free slot before raising producerLimit.
     */
    public int lookAheadLimit;

    /**
     * Can be overridden by a system property. The default is 4096.
     */
    public final static int lookAheadStep =
            Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

    public final AtomicLong producerIndex = new AtomicLong();

    public final AtomicLong consumerIndex = new AtomicLong();

    /**
     * Written into the old buffer's slot to tell the consumer to move on to the linked next
     * buffer.
     */
    public static final Object JUMP = new Object();


    /**
     * Make an instance with the capacity rounded to the next power of 2 if needed.
     * @param capacity the minimum number of elements to hold without resizing
     */
    public ResizableSpscQueue(final int capacity) {
        // Capacity is at least 8. A request of 10 becomes 16, giving mask 15 and a 17-slot array.
        int p2capacity = Pow2.roundToPowerOfTwo(Math.max(8, capacity));
        int mask = p2capacity - 1;

        AtomicReferenceArray<Object> buffer = new AtomicReferenceArray<Object>(p2capacity + 1); // + 1 for the link to the next buffer

        this.producerBuffer = buffer;
        this.producerMask = mask;

        // For 16 slots the look-ahead is min(16 / 4, 4096) = 4.
        updateLookAheadStep(p2capacity);

        this.consumerBuffer = buffer;
        this.consumerMask = mask;
        this.producerLimit = mask - 1; // we know it's all empty to start with
        setProducerIndex(0L);
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation is correct for single producer thread use only.
     */
    @Override
    public boolean offer(final T e) {
        // Null marks an empty slot, so it cannot be stored as an element.
        if (null == e) {
            throw new NullPointerException("Null is not a valid element");
        }
        AtomicReferenceArray<Object> buffer = producerBuffer;
        long index = getProducerIndex();
        final int mask = producerMask;
        final int offset = calcElementOffset(index, mask);
        if (index < producerLimit) {
            return storeAndAdvance(buffer, e, index, offset);
        }
        // if the slot a look-ahead step away is still free, raise the producer limit up to it
        final long lookAheadElementOffset = index + lookAheadLimit;
        if (null == lvElement(buffer, calcElementOffset(lookAheadElementOffset, mask))) {
            producerLimit = lookAheadElementOffset - 1;
            return storeAndAdvance(buffer, e, index, offset);
        }
        // otherwise store if the slot after this one is still free, else resize
        else if (null == lvElement(buffer, calcElementOffset(index + 1, mask))) {
            return storeAndAdvance(buffer, e, index, offset);
        }
        // The slot after this one is taken, so the element goes into a new buffer at the same
        // offset.
        resize(buffer, index, offset, e, mask);
        return true;
    }

    @SuppressWarnings("unchecked")
    public T peek() {
        final AtomicReferenceArray<Object> buffer = consumerBuffer;
        final long index = getConsumerIndex();
        final int mask = consumerMask;
        Object e = lvElement(buffer, calcElementOffset(index, mask));
        if (e == JUMP) {
            // mask + 1 is the index of the link slot, the array's last element.
            return peekWithBuffer(getNextBuffer(buffer, mask + 1), index, mask);
        }
        return (T) e;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    @Override
    public T poll() {
        AtomicReferenceArray<Object> buffer = consumerBuffer;
        long index = getConsumerIndex();
        final int mask = consumerMask;
        int offset = calcElementOffset(index, mask);
        Object e = lvElement(buffer, offset);
        boolean isJump = e == JUMP;
        // A null slot means empty, and null is returned. A JUMP is followed into the next buffer.
        if (null == e || isJump) {
            if (isJump) {
                return pollWithBuffer(getNextBuffer(buffer, mask + 1), index, mask);
            }
        } else {
            // The slot is cleared before the index advances, so the producer never sees a stale
            // element in a slot it may reuse.
            soElement(buffer, offset, null);
            setConsumerIndex(index + 1);
        }
        return (T) e;
    }

    /**
     * Takes the next buffer from the link slot and clears that slot. A second read of the same
     * link returns null.
     */
    public final AtomicReferenceArray<Object> getNextBuffer(final AtomicReferenceArray<Object> buffer, final int mask) {
        final int offset = arrayOffset(mask);
        final AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray<Object>) lvElement(buffer, offset);
        soElement(buffer, offset, null);
        return nextBuffer;
    }

    /**
     * The new buffer has the same length, so the same index and mask still find the element.
     */
    public final T peekWithBuffer(final AtomicReferenceArray<Object> buffer, final long index, final int mask) {
        consumerBuffer = buffer;
        final int offset = calcElementOffset(index, mask);
        return (T) lvElement(buffer, offset);
    }

    public final T pollWithBuffer(final AtomicReferenceArray<Object> buffer, final long index, final int mask) {
        consumerBuffer = buffer;
        final int offset = calcElementOffset(index, mask);
        final Object e = lvElement(buffer, offset);
        if (e != null) {
            soElement(buffer, offset, null);
            setConsumerIndex(index + 1);
        }
        return (T) e;
    }

    @Override
    public boolean offer(final T v1, final T v2) {
        AtomicReferenceArray<Object> buffer = producerBuffer;
        final long index = readProducerIndex();
        int mask = producerMask;
        final long offset = index + 2;
        if (null == lvElement(buffer, calcElementOffset(offset, mask))) {
            // two free elements in buffer - no need to check for resize only for null
            // since we count elements in pairs there is no scenario where second is free but first is not
            int index0 = calcElementOffset(index, mask);
            int index1 = index0 + 1;

            // The second element is stored first, so once v1 is visible v2 is already there.
            soElement(buffer, index1, v2);
            soElement(buffer, index0, v1);

            setProducerIndex(offset);
        } else {
            // we got a resize to do
            final int capacity = buffer.length();
            // Same length as the old array, link slot included.
            AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<Object>(capacity);
            producerBuffer = newBuffer;

            int offset0 = calcElementOffset(index, mask);
            int offset1 = offset0 + 1;

            soElement(newBuffer, offset1, v2);
            soElement(newBuffer, offset0, v1);
            linkOldToNew(buffer, newBuffer);
            // JUMP is written last, after both elements and the link, so a consumer that sees it
            // finds the link already set.
            soElement(buffer, offset0, JUMP);

            setProducerIndex(offset);
        }
        return true;

    }

    /**
     * Callers must have found the current slot free but the next one occupied. The new array has
     * the same length as the old.
     */
    public final void resize(AtomicReferenceArray<Object> oldBuffer, long currIndex, int offset, T e, long mask) {
        AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<Object>(oldBuffer.length());
        producerBuffer = newBuffer;
        producerLimit = currIndex + mask - 1;
        soElement(newBuffer, offset, e);// StoreStore
        // The link must be set before JUMP becomes visible to the consumer.
        linkOldToNew(oldBuffer, newBuffer);
        soElement(oldBuffer, offset, JUMP);// StoreStore
        setProducerIndex(currIndex + 1);
    }


    @Override
    public void clear() {
        // poll can return null while elements are not yet visible, so the loop also waits until
        // the indices match.
        while (poll() != null || !isEmpty()) {
        }
    }

    /**
     * Returns the number of items, taken from a producer index read between two equal
     * consumer index reads.
     *
     * @return the number of items in this queue
     */
    public int size() {
        long after = readConsumerIndex();
        while (true) {
            final long before = after;
            final long currentProdcuerIndex = readProducerIndex();
            after = readConsumerIndex();
            if (before == after) {
                // The count is taken from indices read while the consumer index did not move, then
                // cast to int.
                return (int) (currentProdcuerIndex - after);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return readProducerIndex() == readConsumerIndex();
    }


    public final void updateLookAheadStep(int newBufferLength) {
        // A quarter of the buffer, capped by lookAheadStep.
        this.lookAheadLimit = Math.min(newBufferLength / 4, lookAheadStep);
    }

    @SuppressWarnings("unchecked")
    public static <E> Object lvElement(AtomicReferenceArray<Object> buffer, int offset) {

        return buffer.get(offset);
    }

    public static int arrayOffset(int index) {
        return index;
    }

    /**
     * Only the low bits survive masking, so truncating the long to int does not change the slot.
     */
    public static int calcElementOffset(long index, int mask) {
        return arrayOffset((int) index & mask);
    }

    public static void soElement(AtomicReferenceArray<Object> buffer, int offset, Object value) {

        // An ordered store, which is cheaper than a volatile set. Stores made before it become
        // visible first.
        buffer.lazySet(offset, value);
    }

    public final long getProducerIndex() {
        return producerIndex.get();
    }

    public final void setProducerIndex(long v) {

        producerIndex.lazySet(v);
    }

    public final long getConsumerIndex() {
        return consumerIndex.get();
    }

    public final void setConsumerIndex(long v) {

        consumerIndex.lazySet(v);
    }

    public final void linkOldToNew(AtomicReferenceArray<Object> oldBuffer, AtomicReferenceArray<Object> newBuffer) {
        // The link lives in the last array slot, index length - 1, which is mask + 1.
        soElement(oldBuffer, arrayOffset(oldBuffer.length() - 1), newBuffer);
    }

    public final long readProducerIndex() {
        return producerIndex.get();
    }

    public final long readConsumerIndex() {
        return consumerIndex.get();
    }

    public final boolean storeAndAdvance(AtomicReferenceArray<Object> buffer, T e, long index, int offset) {
        soElement(buffer, offset, e);
        setProducerIndex(index + 1);
        return true;
    }
}
