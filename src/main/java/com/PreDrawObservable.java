/*
 * Turns a view's pre-draw callbacks into an RxJava stream. Each subscription registers its own
 * listener, which emits a notification before every drawing pass and lets the supplied callable
 * decide whether that pass goes ahead. Disposing the subscription removes the listener.
 */
package com;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;

import java.util.concurrent.Callable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class PreDrawObservable extends Observable<Object> {
  public final View view;
  public final Callable<Boolean> proceedDrawingPass;

  public PreDrawObservable(View view, Callable<Boolean> proceedDrawingPass) {
    this.view = view;
    this.proceedDrawingPass = proceedDrawingPass;
  }

  @Override public void subscribeActual(Observer<? super Object> observer) {
    // Off the main thread the subscription ends here and no listener is registered.
    if (!Preconditions.checkMainThread(observer)) return;

    PreDrawDisposable listener =
        new PreDrawDisposable(view, proceedDrawingPass, observer);
    // onSubscribe comes before registration, so the observer already holds the disposable when the
    // first pre-draw arrives.
    observer.onSubscribe(listener);
    view.getViewTreeObserver().addOnPreDrawListener(listener);
  }

  public static final class PreDrawDisposable extends MainThreadDisposable
      implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final Callable<Boolean> proceedDrawingPass;
    public final Observer<? super Object> observer;

    public PreDrawDisposable(View view, Callable<Boolean> proceedDrawingPass,
        Observer<? super Object> observer) {
      this.view = view;
      this.proceedDrawingPass = proceedDrawingPass;
      this.observer = observer;
    }

    @Override public boolean onPreDraw() {
      if (!isDisposed()) {
        observer.onNext(Notification.INSTANCE);
        try {
          // A false result cancels the current drawing pass, as ViewTreeObserver defines.
          return proceedDrawingPass.call();
        } catch (Exception e) {
          observer.onError(e);
          dispose();
        }
      }

      // Reached after disposal or after an error, and returns true so that drawing is never
      // blocked.
      return true;
    }

    @Override public void onDispose() {
      view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
  }
}
