package com;

import io.reactivex.Observer;
import io.reactivex.parallel.ParallelFlowable;

/**
 * Parallel source with one publisher per rail.
 */
public final class ArrayPublisher<T> extends ParallelFlowable<T> {

    public final Publisher2<T>[] sources;

    public ArrayPublisher(Publisher2<T>[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(Observer<? super T>[] subscribers) {
        if (validate(subscribers)) {
            int n = subscribers.length;

            // Subscriber i goes to sources[i], so sources needs at least as many entries as
            // subscribers.
            for (int i = 0; i < n; i++) {
                sources[i].subscribe(subscribers[i]);
            }
        }
    }

    @Override
    public int sourceCount() {
        return sources.length;
    }
}
