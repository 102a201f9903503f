/*
 * Flowable that emits one fixed value and completes; as a ScalarCallable it also hands the value
 * out through call, so RxJava operators can read it without subscribing. Each subscriber gets its
 * own ScalarSubscription, which delivers the value once requested.
 */
package com;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.subscriptions.ScalarSubscription;
import org.reactivestreams.Subscriber;

public final class SingleValueSource<T> extends Flowable<T> implements ScalarCallable<T> {
    public final T value;

    public SingleValueSource(T value) {
        this.value = value;
    }

    @Override
    public T call() {
        return value;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        s.onSubscribe(new ScalarSubscription<T>(s, value));
    }
}
