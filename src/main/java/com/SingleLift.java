/*
 * For each subscriber, asks the operator to wrap the downstream SingleObserver, then subscribes
 * the source with that wrapper, so the operator receives every upstream signal first.
 */
package com;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOperator;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Lifts a custom operator into the chain of Singles.
 *
 * @param <T> the value type
 * @param <R> the output value type
 */
public final class SingleLift<T, R> extends Single<R> {

    public final SingleSource<T> source;

    public final SingleOperator<? extends R, ? super T> operator;

    public SingleLift(SingleSource<T> source,
            SingleOperator<? extends R, ? super T> operator) {
        this.source = source;
        this.operator = operator;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> t) {
        SingleObserver<? super T> st;
        try {
            // If apply throws or returns null, the subscriber gets onError with an empty
            // Disposable and the source is never subscribed. Fatal errors are rethrown.
            st = ObjectHelper.requireNonNull(operator.apply(t), "The onLift returned a null SingleObserver");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, t);
            return;
        }

        source.subscribe(st);
    }
}
