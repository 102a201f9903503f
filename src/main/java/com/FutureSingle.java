/*
 * Turns a Future into a Flowable that emits its one result or an error. Each subscription first
 * hands the subscriber a DeferredScalarSubscription, then blocks the subscribing thread on the
 * future, with a timeout if a unit is set.
 */
package com;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

public final class FutureSingle<T> extends Flowable<T> {
    public final Future<? extends T> future;
    public final long timeout;
    public final TimeUnit unit;

    public FutureSingle(Future<? extends T> future, long timeout, TimeUnit timeUnit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = timeUnit;
    }

    @Override // com.Flowable
    public void subscribeActual(Subscriber<? super T> observer) {
        DeferredScalarSubscription deferredScalarSubscription = new DeferredScalarSubscription(observer);
        // Sent before the blocking get, so the subscriber can cancel during the wait.
        observer.onSubscribe(deferredScalarSubscription);
        Object value;
        try {
            TimeUnit timeUnit = this.unit;
            // A null unit means waiting without limit; otherwise an expired timeout arrives here
            // as the caught TimeoutException.
            value = timeUnit != null ? this.future.get(this.timeout, timeUnit) : this.future.get();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // A failure after cancellation is dropped rather than reported.
            if (deferredScalarSubscription.isCancelled()) {
                return;
            }
            observer.onError(e);
            return;
        }
        if (value == null) {
            observer.onError(new NullPointerException("The future returned null"));
        } else {
            // complete delivers the value once the subscriber has requested, then completes.
            deferredScalarSubscription.complete(value);
        }
    }
}
