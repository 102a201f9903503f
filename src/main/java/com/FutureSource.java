/*
 * Adapts a Future into a Maybe: each subscription blocks the subscribing thread on the future,
 * then reports a value, completion or error, unless the observer has disposed by then.
 */
package com;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

/**
 * Emits the value of a Future, or completes when that value is null.
 *
 * @param <T> the value type
 */
public final class FutureSource<T> extends Maybe<T> {

    public final Future<? extends T> future;

    public final long timeout;

    public final TimeUnit timeUnit;


    public FutureSource(Future<? extends T> future,long timeout, TimeUnit timeUnit) {
        this.future = future;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> s) {
        Disposable d = Disposables.empty();
        s.onSubscribe(d);
        // An observer that disposes inside onSubscribe never causes the future to be read.
        if (!d.isDisposed()) {
            T value;

            try {
                // A timeout of zero or less waits without limit; otherwise a TimeoutException
                // reaches onError.
                if (timeout <= 0) {
                    value = future.get();
                } else {
                    value = future.get(timeout, timeUnit);
                }
            } catch (Throwable ex) {
                // ExecutionException is unwrapped so the observer sees the task's own failure;
                // fatal errors are rethrown rather than delivered.
                if (ex instanceof ExecutionException) {
                    ex = ex.getCause();
                }
                Exceptions.throwIfFatal(ex);
                if (!d.isDisposed()) {
                    s.onError(ex);
                }
                return;
            }
            if (!d.isDisposed()) {
                if (value == null) {
                    s.onComplete();
                } else {
                    s.onSuccess(value);
                }
            }
        }
    }
}
