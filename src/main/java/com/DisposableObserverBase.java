/*
 * Keeps the upstream Disposable in an atomic reference so the observer can be cancelled from
 * outside through dispose, with onStart run once after the first subscription arrives.
 */
package com;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;
import androidx.annotation.NonNull;

public abstract class DisposableObserverBase<T> implements Observer<T>, Disposable {

    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // Only the first Disposable is accepted; a later one is disposed and reported as a
        // protocol violation naming this class, and onStart is not run again.
        if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onStart() {
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}
