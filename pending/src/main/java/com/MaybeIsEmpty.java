/*
 * Maps a Maybe to a Boolean. IsEmptyObserver subscribes to the source and answers FALSE on a value
 * and TRUE on completion with no value, and it passes errors through unchanged. dispose and
 * isDisposed go straight to the upstream Disposable.
 */
package com;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;

/**
 * Emits a single Boolean value that indicates if the source Maybe is empty.
 *
 * @param <T> the source value type
 */
public final class MaybeIsEmpty<T> extends MaybeWithUpstream<T, Boolean> {

    public MaybeIsEmpty(MaybeSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(final MaybeObserver<? super Boolean> observer) {
        source.subscribe(new MaybeIsEmpty.IsEmptyObserver<T>(observer));
    }

    public static final class IsEmptyObserver<T> implements MaybeObserver<T>, Disposable {

        public final MaybeObserver<? super Boolean> downstream;

        public Disposable upstream;

        public IsEmptyObserver(MaybeObserver<? super Boolean> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first valid Disposable is kept and announced downstream; dispose and
            // isDisposed depend on upstream having been set here first.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSuccess(T value) {
            // The value is discarded, so any value, such as 0, gives FALSE.
            downstream.onSuccess(Boolean.FALSE);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onSuccess(Boolean.TRUE);
        }

    }
}
