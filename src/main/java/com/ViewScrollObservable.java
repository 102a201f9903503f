package com;

import android.view.View;
import androidx.annotation.RequiresApi;
import io.reactivex.Observable;

@RequiresApi(23)
public final class ViewScrollObservable extends Observable<ScrollEvent>  {

    public final View view;

    public ViewScrollObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(EventObserver<? super ScrollEvent> observer) {
        // When the check fails, no listener is installed.
        if (!MainThreadChecks.checkMainThread(observer)) {
            return;
        }

        ScrollListener listener = new ScrollListener(view, observer);
        // onSubscribe comes before the listener is set, so the observer holds the disposable
        // before any scroll event arrives.
        observer.onSubscribe(listener);
        view.setOnScrollChangeListener(listener);
    }

    public final static class ScrollListener extends MainDisposable implements
        View.OnScrollChangeListener {

        public final View view;
        public final EventObserver<? super ScrollEvent> observer;

        public ScrollListener(View view, EventObserver<? super ScrollEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX,
            int oldScrollY) {
            // Events that arrive after disposal are dropped.
            if (!isDisposed()) {
                observer.onNext(ScrollEvent.create(view, scrollX, scrollY, oldScrollX, oldScrollY));
            }
        }

        @Override
        public void onDispose() {
            // A view keeps a single scroll-change listener, so this clears whatever listener is
            // set, and subscribing replaces any earlier one.
            view.setOnScrollChangeListener(null);
        }
    }
}
