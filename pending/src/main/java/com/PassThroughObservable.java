/*
 * Subscribes a PassThroughObserver to the upstream source for each downstream observer. Items are
 * discarded, and only onError or onComplete reach the downstream. Disposal and its status are
 * forwarded straight to the upstream Disposable.
 */
package com;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Drops all items of the source and relays only its terminal events.
 *
 * @param <T> the value type
 */
public final class PassThroughObservable<T> extends UpstreamObservable<T, T> {
    public PassThroughObservable(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        source.subscribe(new PassThroughObserver<>(t));
    }

    public static final class PassThroughObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;

        public Disposable upstream;

        public PassThroughObserver(Observer<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            // The downstream receives this wrapper, not the upstream Disposable, so its dispose
            // calls pass through dispose below.
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) { }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            // Relies on onSubscribe having stored upstream before the downstream disposes.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
