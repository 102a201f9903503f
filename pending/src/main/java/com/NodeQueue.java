/*
 * Keeps a synchronized FIFO of PooledMessage nodes linked by next: enqueue appends and wakes
 * waiters, dequeue unlinks the head, and poll waits once before dequeuing.
 */
package com;

public final class NodeQueue {
    public PooledMessage head;
    public PooledMessage tail;

    public synchronized void enqueue(PooledMessage n) {
        if (n == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = n;
            tail = n;
        } else if (head != null) {
            throw new IllegalStateException("Head present, but no tail");
        } else {
            tail = n;
            head = tail;
        }
        notifyAll();
    }

    public synchronized PooledMessage dequeue() {
        PooledMessage oldHead = head;
        if (oldHead == null) {
            return null;
        }
        head = head.next;
        if (head == null) {
            tail = null;
        }
        return oldHead;
    }

    public synchronized PooledMessage poll(int timeMillis) throws InterruptedException {
        if (head == null) {
            // Waits at most once, so after a timeout, or a wakeup whose item another caller took,
            // dequeue returns null. A timeout of 0 waits until notified.
            wait((long) timeMillis);
        }
        return dequeue();
    }
}
