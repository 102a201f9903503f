/*
 * Drops the first skipCount items of the source and relays the rest. Each subscription gets a
 * fresh SkipObserver with its own countdown, so separate subscribers skip independently. Terminal
 * events pass through unchanged, and disposal is forwarded to the upstream Disposable.
 */
package com;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Skips the given number of first items emitted by the source.
 *
 * @param <T> the value type
 */
public final class SkipObservable<T> extends UpstreamObservable<T, T> {
    public final long skipCount;
    public SkipObservable(ObservableSource<T> source, long n) {
        super(source);
        skipCount = n;
    }
    @Override
    public void subscribeActual(Observer<? super T> t) {
        source.subscribe(new SkipObserver<>(t, skipCount));
    }

    public static final class SkipObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;

        /**
         * Counts down by one for each dropped item, and once it is zero every later item is
         * forwarded. Example: starting at 2, the items a, b, c deliver only c.
         */
        public long remaining;

        public Disposable upstream;

        public SkipObserver(Observer<? super T> actual, long remaining) {
            this.downstream = actual;
            this.remaining = remaining;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // DisposableHelper.validate rejects a second onSubscribe while upstream is already set
            // and disposes the new Disposable. Only the first one is stored and announced
            // downstream.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (remaining != 0L) {
                remaining--;
            } else {
                downstream.onNext(t);
            }
        }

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
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
