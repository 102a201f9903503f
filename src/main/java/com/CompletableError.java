package com;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Completable;

public final class CompletableError extends Completable {
    public final Callable<? extends Throwable> errorSupplier;

    public CompletableError(Callable<? extends Throwable> callable) {
        this.errorSupplier = callable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Throwable th;
        try {
            // A supplier exception or a null result both reach the catch. That throwable is
            // delivered to the subscriber.
            th = ObjectHelper.requireNonNull(this.errorSupplier.call(), "The error returned is null");
        } catch (Throwable th3) {
            th = th3;
        }
        EmptyDisposable.error(th, observer);
    }
}
