/*
 * Applies a concatMap to each rail of a parallel flowable on its own. On each rail, items are
 * mapped to publishers that are drained one after another, with prefetch and error mode passed on
 * to RxJava's FlowableConcatMap.
 */
package com;

import io.reactivex.internal.operators.flowable.FlowableConcatMap;
import io.reactivex.internal.util.ErrorMode;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import io.reactivex.functions.Function;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.internal.functions.ObjectHelper;

public final class ParallelConcatMap<T, R> extends ParallelFlowable<R> {
    public final ParallelFlowable<T> source;

    public final Function<? super T, ? extends Publisher<? extends R>> mapper;

    public final int prefetch;
    
    public final ErrorMode errorMode;

    public ParallelConcatMap(ParallelFlowable<T> source,
            Function<? super T, ? extends Publisher<? extends R>> mapper, int prefetch,
            ErrorMode errorMode) {
        this.source = source;
        this.mapper = ObjectHelper.requireNonNull(mapper, "mapper");
        this.prefetch = prefetch;
        this.errorMode = ObjectHelper.requireNonNull(errorMode, "errorMode");
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void subscribe(Subscriber<? super R>[] subscribers) {
        // validate signals an IllegalArgumentException to every subscriber and returns false when
        // their count differs from parallelism().
        if (!validate(subscribers)) {
            return;
        }
        
        int n = subscribers.length;
        // Each downstream subscriber is wrapped in a concat-map subscriber at the same index, so
        // rail i of the source feeds subscribers[i].
        Subscriber<T>[] parents = new Subscriber[n];
        
        for (int i = 0; i < n; i++) {
            parents[i] = FlowableConcatMap.subscribe(
                    subscribers[i], mapper, prefetch, errorMode);
        }
        
        source.subscribe(parents);
    }
}
