/*
 * Turns item clicks on one adapter view into a stream of click events. Each subscription, made on
 * the main thread, installs a listener that forwards clicks to its observer until it is disposed.
 * Disposal removes the listener from the view.
 */
package com;

import android.view.View;
import android.widget.AdapterView;
import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.widget.AdapterViewItemClickEvent;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ItemClickObservable extends Observable<AdapterViewItemClickEvent> {
    public final AdapterView<?> adapterView;

    public ItemClickObservable(AdapterView<?> adapterView) {
        this.adapterView = adapterView;
    }

    @Override
    public void subscribeActual(Observer<? super AdapterViewItemClickEvent> observer) {
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        ItemClickListener listener = new ItemClickListener(adapterView, observer);
        // The observer gets its disposable before the listener is installed, so it can dispose
        // before the first click arrives.
        observer.onSubscribe(listener);
        // An adapter view holds one item-click listener, so this replaces any earlier one,
        // including another subscription's.
        adapterView.setOnItemClickListener(listener);
    }

    public static final class ItemClickListener extends MainThreadDisposable implements AdapterView.OnItemClickListener {
        public final AdapterView<?> adapterView;
        public final Observer<? super AdapterViewItemClickEvent> observer;

        public ItemClickListener(
                AdapterView<?> adapterView,
                Observer<? super AdapterViewItemClickEvent> observer) {
            this.adapterView = adapterView;
            this.observer = observer;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {
            if (!isDisposed()) {
                observer.onNext(AdapterViewItemClickEvent.create(adapterView, clickedView, position, id));
            }
        }

        @Override
        public void onDispose() {
            // MainThreadDisposable runs this on the main thread; clearing the slot drops whatever
            // listener the view holds at that time.
            adapterView.setOnItemClickListener(null);
        }
    }
}
