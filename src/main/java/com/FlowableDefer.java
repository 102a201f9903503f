/*
 * Defers creating the source Publisher until subscription. Each subscriber triggers a fresh call
 * to the supplier and is then subscribed directly to the Publisher it returns, so every subscriber
 * can get its own source.
 */
package com;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import io.reactivex.Flowable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

public final class FlowableDefer<T> extends Flowable<T> {
    public final Callable<? extends Publisher<? extends T>> supplier;

    public FlowableDefer(Callable<? extends Publisher<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        Publisher<? extends T> pub;
        try {
            pub = ObjectHelper.requireNonNull(supplier.call(), "The publisher supplied is null");
        } catch (Throwable t) {
            // Fatal errors are rethrown. Any other failure, including a null result, reaches the
            // subscriber as an immediate onError.
            Exceptions.throwIfFatal(t);
            EmptySubscription.error(t, s);
            return;
        }

        pub.subscribe(s);
    }
}
