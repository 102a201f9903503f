/*
 * Passes a source's signals straight through to an observer. subscribeActual wraps each observer
 * in a WrappingSubscriber, which forwards items, requests and cancellation. On an error, on
 * completion or on cancel, it swaps both links for the empty component, so later signals go
 * nowhere and the real observer and subscription are no longer referenced.
 */
package com;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.EmptyComponent;
import io.reactivex.Observer;
import org.reactivestreams.Subscription;

public final class FlowableSourceWrapper<T> extends FlowableWithUpstream<T, T> {
    public FlowableSourceWrapper(BaseFlowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        source.subscribe(new WrappingSubscriber<>(s));
    }

    public static final class WrappingSubscriber<T> implements TypedObserver<T>, Subscription {

        public Observer<? super T> downstream;

        public Subscription upstream;

        public WrappingSubscriber(Observer<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a subscription when upstream is already set, so
            // downstream.onSubscribe runs at most once per wrapper.
            if (SubscriptionHelper.validate(upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // The real observer is read into a local before the fields are reset, so the error
            // still reaches it after the swap.
            Observer<? super T> current = downstream;

            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asObserver();

            current.onError(t);
        }

        @Override
        public void onComplete() {
            Observer<? super T> current = downstream;

            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asObserver();

            current.onComplete();
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void cancel() {
            Subscription s = upstream;

            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asObserver();

            s.cancel();
        }

    }
}
