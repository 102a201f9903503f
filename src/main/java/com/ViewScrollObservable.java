/*
 * Turns a View's scroll changes into an Observable of scroll events. Subscribing on the main
 * thread creates a listener that is also the subscription's disposable, and installs it on the
 * view. Each scroll forwards an event until disposal, and disposal clears the view's listener.
 */
package com;

import android.view.View;
import androidx.annotation.RequiresApi;
import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.view.ViewScrollChangeEvent;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

@RequiresApi(23)
public final class ViewScrollObservable extends Observable<ViewScrollChangeEvent>  {

    public final View view;

    public ViewScrollObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super ViewScrollChangeEvent> observer) {
        // Off the main thread, RxBinding's check signals an error to the observer and returns
        // false, so no listener is installed.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }

        ScrollListener listener = new ScrollListener(view, observer);
        // onSubscribe runs before the listener is installed, so the observer can dispose before
        // any event arrives. A View holds only one scroll listener, so installing this one
        // replaces any earlier one.
        observer.onSubscribe(listener);
        view.setOnScrollChangeListener(listener);
    }

    public final static class ScrollListener extends MainThreadDisposable implements
        View.OnScrollChangeListener {

        public final View view;
        public final Observer<? super ViewScrollChangeEvent> observer;

        public ScrollListener(View view, Observer<? super ViewScrollChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX,
            int oldScrollY) {
            // Events that arrive after disposal but before onDispose has run are dropped here.
            if (!isDisposed()) {
                observer.onNext(ViewScrollChangeEvent.create(view, scrollX, scrollY, oldScrollX, oldScrollY));
            }
        }

        @Override
        public void onDispose() {
            // MainThreadDisposable runs onDispose on the main thread, so the listener is always
            // cleared on the thread that owns the view.
            view.setOnScrollChangeListener(null);
        }
    }
}
