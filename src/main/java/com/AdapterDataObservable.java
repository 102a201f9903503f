/*
 * Turns an Adapter's data-change notifications into an RxJava stream that first emits the adapter
 * itself and then re-emits it on each change. Each subscription creates its own
 * AdapterDataObserver, registers that observer's DataSetObserver on the adapter, and hands the
 * observer to the subscriber as its Disposable. Disposing it unregisters the DataSetObserver.
 */
package com;

import android.database.DataSetObserver;
import android.widget.Adapter;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.internal.Preconditions;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class AdapterDataObservable<T extends Adapter> extends InitialValueObservable<T> {

    public final T adapter;

    public AdapterDataObservable(T adapter) {
        this.adapter = adapter;
    }

    @Override
    public void subscribeListener(Observer<? super T> observer) {
        // Returns early without registering anything when the subscription is not on the main
        // thread.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        AdapterDataObserver<T> adapterDataObserver = new AdapterDataObserver<>(adapter, observer);
        adapter.registerDataSetObserver(adapterDataObserver.dataSetObserver);
        observer.onSubscribe(adapterDataObserver);
    }

    @Override
    public T getInitialValue() {
        return adapter;
    }

    public static final class AdapterDataObserver<T extends Adapter> extends MainThreadDisposable {
        public final T adapter;
        public final DataSetObserver dataSetObserver;

        public AdapterDataObserver(final T adapter, final Observer<? super T> observer) {
            this.adapter = adapter;
            dataSetObserver = new DataSetObserver() {
                @Override public void onChanged() {
                    // Skips emissions once disposed, in case a change arrives before onDispose has
                    // unregistered this observer.
                    if (!isDisposed()) {
                        observer.onNext(adapter);
                    }
                }
            };
        }

        @Override public void onDispose() {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
    }
}
