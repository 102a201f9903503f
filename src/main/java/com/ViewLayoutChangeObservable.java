/*
 * Turns the layout changes of one view into an RxJava stream. Each subscription installs its own
 * OnLayoutChangeListener, which emits a Notification placeholder for every change and removes
 * itself when disposed. Subscribing is limited to the main thread by a Preconditions check.
 */
package com;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewLayoutChangeObservable extends Observable<Object> {
    public final View view;

    public ViewLayoutChangeObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        // When the check fails, no listener is installed and the method returns.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        LayoutChangeListener listener = new LayoutChangeListener(view, observer);
        observer.onSubscribe(listener);
        view.addOnLayoutChangeListener(listener);
    }

    public static final class LayoutChangeListener extends MainThreadDisposable
            implements View.OnLayoutChangeListener {
        public final View view;
        public final Observer<? super Object> observer;

        public LayoutChangeListener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Layout passes that arrive after disposal emit nothing.
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }

        @Override
        public void onDispose() {
            view.removeOnLayoutChangeListener(this);
        }
    }
}
