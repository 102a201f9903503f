/*
 * Filters every rail of a parallel stream with one shared predicate. subscribe wraps each
 * downstream subscriber and hands the wrappers to the source, so items flow source, wrapper,
 * downstream, while requests and cancellation flow back through the wrapper. A rejected item is
 * replaced by a request for one more. A predicate that throws cancels its rail and ends it with
 * that error.
 */
package com;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.parallel.ParallelFlowable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FilterFlowable<T> extends ParallelFlowable<T> {

    public final ParallelFlowable<T> source;

    public final Predicate<? super T> predicate;

    public FilterFlowable(ParallelFlowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }

    @Override
    public void subscribe(Subscriber<? super T>[] subscribers) {
        // The inherited check rejects an array whose length differs from parallelism(); the source
        // is then never subscribed.
        if (!validate(subscribers)) {
            return;
        }

        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        Subscriber<T>[] parents = new Subscriber[n];

        for (int i = 0; i < n; i++) {
            Subscriber<? super T> s = subscribers[i];
            // Subscribers implementing ConditionalSubscriber get a wrapper that returns their own
            // tryOnNext answer, so their drops also flow back through this operator.
            if (s instanceof ConditionalSubscriber) {
                parents[i] = new FilterConditionalSubscriber<T>((ConditionalSubscriber<? super T>) s, predicate);
            } else {
                parents[i] = new FilterSubscriber<T>(s, predicate);
            }
        }

        source.subscribe(parents);
    }

    public abstract static class FilterBaseSubscriber<T> implements ConditionalSubscriber<T>, Subscription {
        public final Predicate<? super T> predicate;

        public Subscription upstreamSubscription;

        /**
         * Set once a terminal signal passes; afterwards items are dropped, no replacement requests
         * are made and a further error goes to the global RxJava error handler.
         */
        public boolean done;

        public FilterBaseSubscriber(Predicate<? super T> predicate) {
            this.predicate = predicate;
        }

        @Override
        public final void onNext(T upstreamObject) {
            // A rejected item still used one unit of demand. For example, with 5 requested and one
            // of them rejected, upstream is asked for a sixth item, so five can still reach
            // downstream.
            if (!tryOnNext(upstreamObject)) {
                if (!done) {
                    upstreamSubscription.request(1);
                }
            }
        }

        @Override
        public final void cancel() {
            upstreamSubscription.cancel();
        }

        @Override
        public final void request(long downstreamRequestAmount) {
            upstreamSubscription.request(downstreamRequestAmount);
        }
    }

    public static final class FilterSubscriber<T> extends FilterBaseSubscriber<T> {
        public final Subscriber<? super T> downstream;

        public FilterSubscriber(Subscriber<? super T> downstream, Predicate<? super T> predicate) {
            super(predicate);
            this.downstream = downstream;
        }
        @Override
        public void onSubscribe(Subscription parentSubscription) {
            // The helper accepts only the first subscription; a later one is cancelled and
            // reported. Downstream receives this wrapper as its subscription.
            if (SubscriptionHelper.validate(upstreamSubscription, parentSubscription)) {
                upstreamSubscription = parentSubscription;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean tryOnNext(T upstreamObject) {
            if (done) {
                return false;
            }
            boolean shouldEmit;
            try {
                shouldEmit = predicate.test(upstreamObject);
            } catch (Throwable ex) {
                // Fatal errors are rethrown; any other failure cancels upstream first so no more
                // items arrive, then ends this rail with the predicate's exception.
                Exceptions.throwIfFatal(ex);
                cancel();
                onError(ex);
                return false;
            }
            if (shouldEmit) {
                downstream.onNext(upstreamObject);
                return true;
            }
            return false;
        }
        @Override
        public void onError(Throwable upstreamError) {
            if (done) {
                RxJavaPlugins.onError(upstreamError);
                return;
            }
            done = true;
            downstream.onError(upstreamError);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }
    }

    public static final class FilterConditionalSubscriber<T> extends FilterBaseSubscriber<T> {
        public final ConditionalSubscriber<? super T> downstream;

        public FilterConditionalSubscriber(ConditionalSubscriber<? super T> downstream, Predicate<? super T> predicate) {
            super(predicate);
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription parentSubscription) {
            if (SubscriptionHelper.validate(upstreamSubscription, parentSubscription)) {
                upstreamSubscription = parentSubscription;
                downstream.onSubscribe(this);
            }
        }
        @Override
        public boolean tryOnNext(T upstreamObject) {
            if (done) {
                return false;
            }
            boolean shouldEmit;
            try {
                shouldEmit = predicate.test(upstreamObject);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                cancel();
                onError(ex);
                return false;
            }
            if (shouldEmit) {
                // An accepted item that downstream itself drops returns false, so onNext asks
                // upstream for a replacement.
                return downstream.tryOnNext(upstreamObject);
            }
            return false;
        }

        @Override
        public void onError(Throwable upstreamError) {
            if (done) {
                RxJavaPlugins.onError(upstreamError);
                return;
            }
            done = true;
            downstream.onError(upstreamError);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

    }
}
