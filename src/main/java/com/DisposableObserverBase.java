package com;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import androidx.annotation.NonNull;

/**
 * Observer that keeps its upstream in an atomic reference, so dispose and onSubscribe can come
 * from different threads.
 */
public abstract class DisposableObserverBase<T> implements Observer2<T>, Disposable2 {

    public final AtomicReference<Disposable2> upstream = new AtomicReference<>();

    @Override
    public final void onSubscribe(@NonNull Disposable2 d) {
        // onStart runs only when setOnce accepts d.
        if (UpstreamHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }

    public void onStart() {
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        // Only the DISPOSED marker counts. An empty reference before onSubscribe reports false.
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}
