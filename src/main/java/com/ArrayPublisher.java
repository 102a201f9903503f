/*
 * Presents a fixed array of publishers as a parallel flow with one rail per publisher, so rail i
 * is fed by sources[i] and parallelism equals the array length.
 */
package com;

import io.reactivex.parallel.ParallelFlowable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class ArrayPublisher<T> extends ParallelFlowable<T> {

    public final Publisher<T>[] sources;

    public ArrayPublisher(Publisher<T>[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribe(Subscriber<? super T>[] subscribers) {
        // validate returns false, and signals an error to every subscriber, when the subscriber
        // count differs from parallelism(); in that case no source is subscribed.
        if (validate(subscribers)) {
            int n = subscribers.length;

            for (int i = 0; i < n; i++) {
                sources[i].subscribe(subscribers[i]);
            }
        }
    }

    @Override
    public int parallelism() {
        return sources.length;
    }
}
