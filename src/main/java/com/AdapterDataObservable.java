package com;

import android.database.DataSetObserver;
import android.widget.Adapter;
import io.reactivex.Observable;

/**
 * Emits the adapter itself on each data-set change, from subscription until disposal.
 */
public final class AdapterDataObservable<T extends Adapter> extends Observable<T> {

    public final T adapter;

    public AdapterDataObservable(T adapter) {
        this.adapter = adapter;
    }

    @Override
    public void subscribeActual(EventObserver<? super T> observer) {
        // If the thread check fails, nothing is registered and onSubscribe is not called here.
        if (!ThreadChecks.checkMainThread(observer)) {
            return;
        }
        AdapterDataObserver<T> adapterDataObserver = new AdapterDataObserver<>(adapter, observer);
        // Registered before onSubscribe, so changes are delivered from the moment the observer
        // holds the disposable.
        adapter.registerDataSetObserver(adapterDataObserver.dataSetObserver);
        observer.onSubscribe(adapterDataObserver);
    }

    @Override
    public T getAdapter() {
        return adapter;
    }

    public static final class AdapterDataObserver<T extends Adapter> extends MainDisposable {
        public final T adapter;
        public final DataSetObserver dataSetObserver;

        public AdapterDataObserver(final T adapter, final EventObserver<? super T> observer) {
            this.adapter = adapter;
            dataSetObserver = new DataSetObserver() {
                @Override public void onChanged() {
                    // Drops callbacks that arrive between disposal and unregistration.
                    if (!isDisposed()) {
                        observer.onNext(adapter);
                    }
                }
            };
        }

        /**
         * Must unregister the same DataSetObserver instance that was registered.
         */
        @Override public void onDispose() {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
    }
}
