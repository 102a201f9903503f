/*
 * Reuses message objects through one static list, locking on that list for every access. obtain
 * pops the most recently recycled instance and fills in its fields, or allocates a new one when
 * the list is empty; recycle clears the fields and pushes the instance back.
 */
package com;

import java.util.ArrayList;
import java.util.List;

//сообщение с пулом переиспользуемых экземпляров.
public final class PooledMessage {

    public Receiver target;
    public Object data;
    public PooledMessage next;

    public PooledMessage(Object data, Receiver target) {
        this.data = data;
        this.target = target;
    }

    public static final List<PooledMessage> pool = new ArrayList<>();

    public static PooledMessage obtain(Receiver target, Object data) {
        //берём последний экземпляр из пула, если он не пуст.
        synchronized (pool) {
            final int poolSize = pool.size();
            if (poolSize > 0) {
                final PooledMessage msg = pool.remove(poolSize - 1);
                msg.data = data;
                msg.target = target;
                msg.next = null;
                return msg;
            }
        }
        return new PooledMessage(data, target);
    }

    /**
     * Clearing data and target first stops pooled instances from keeping payloads and receivers
     * reachable. Once the pool holds 10,000 instances, further messages are not kept.
     */
    public static void recycle(PooledMessage message) {
        message.data = null;
        message.target = null;
        message.next = null;

        synchronized (pool) {
            if (pool.size() < 10_000) {
                pool.add(message);
            } //else gc
        }
    }
}
