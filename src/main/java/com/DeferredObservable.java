/*
 * Calls the Callable anew for every subscriber and subscribes that subscriber to the source it
 * returns, so each subscription gets its own freshly created source.
 */
package com;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

public final class DeferredObservable<T> extends Observable<T> {

    public final Callable<? extends ObservableSource<? extends T>> source;

    public DeferredObservable(Callable<? extends ObservableSource<? extends T>> callable) {
        this.source = callable;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ObservableSource<? extends T> callable;

        try {
            // If the call throws or returns null, the observer gets onError with an empty
            // Disposable and nothing is subscribed. Fatal errors are rethrown by throwIfFatal
            // instead.
            callable = ObjectHelper.requireNonNull(source.call(), "null ObservableSource supplied");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }

        callable.subscribe(observer);
    }
}
