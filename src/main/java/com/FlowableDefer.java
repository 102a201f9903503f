package com;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;

public final class FlowableDefer<T> extends Flowable<T> {
    public final Callable<? extends Publisher2<? extends T>> supplier;

    public FlowableDefer(Callable<? extends Publisher2<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> s) {
        Publisher2<? extends T> pub;
        try {
            // The supplier runs once per subscriber, so each subscription gets a fresh publisher.
            pub = ObjectHelper.requireNonNull(supplier.call(), "The publisher supplied is null");
        } catch (Throwable t) {
            // Fatal errors are rethrown, while others, including a null publisher, reach the
            // subscriber as onError.
            ErrorChecks.throwIfFatal(t);
            EmptySubscription.error(t, s);
            return;
        }

        pub.subscribe(s);
    }
}
