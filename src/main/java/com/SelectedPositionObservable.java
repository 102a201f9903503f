/*
 * Turns item clicks on one adapter view into a stream of clicked positions, dropping the clicked
 * view and row id. Each main-thread subscription installs a listener that forwards positions until
 * it is disposed, and disposal clears the view's item-click listener.
 */
package com;

import android.view.View;
import android.widget.AdapterView;
import com.jakewharton.rxbinding2.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class SelectedPositionObservable extends Observable<Integer> {
    public final AdapterView<?> adapterView;

    public SelectedPositionObservable(AdapterView<?> adapterView) {
        this.adapterView = adapterView;
    }

    @Override
    public void subscribeActual(Observer<? super Integer> observer) {
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        PositionListener listener = new PositionListener(adapterView, observer);
        observer.onSubscribe(listener);
        // Shares the single item-click slot with ItemClickObservable, so subscribing to both on
        // one view leaves only the later listener active.
        adapterView.setOnItemClickListener(listener);
    }

    public static final class PositionListener extends MainThreadDisposable implements AdapterView.OnItemClickListener {
        public final AdapterView<?> adapterView;
        public final Observer<? super Integer> observer;

        public PositionListener(AdapterView<?> adapterView, Observer<? super Integer> observer) {
            this.adapterView = adapterView;
            this.observer = observer;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {
            if (!isDisposed()) {
                // The int position is boxed into an Integer for the stream.
                observer.onNext(position);
            }
        }

        @Override
        public void onDispose() {
            adapterView.setOnItemClickListener(null);
        }
    }
}
