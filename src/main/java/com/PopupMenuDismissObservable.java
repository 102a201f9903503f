/*
 * Emits one item each time the wrapped PopupMenu is dismissed. On subscription, a listener is
 * installed that also serves as the observer's Disposable, and disposing it removes the listener
 * again.
 */
package com;

import android.widget.PopupMenu;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class PopupMenuDismissObservable extends Observable<Object> {
  public final PopupMenu menu;

  public PopupMenuDismissObservable(PopupMenu menu) {
    this.menu = menu;
  }

  @Override public void subscribeActual(Observer<? super Object> observer) {
    // Off the main thread, RxBinding's check signals the error to the observer itself and returns
    // false, so no listener is installed.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }

    DismissListener listener = new DismissListener(menu, observer);
    // Replaces any earlier dismiss listener, so only the most recent subscriber receives
    // dismissals.
    menu.setOnDismissListener(listener);
    observer.onSubscribe(listener);
  }

  public static final class DismissListener extends MainThreadDisposable
      implements PopupMenu.OnDismissListener {
    public final PopupMenu menu;
    public final Observer<? super Object> observer;

    public DismissListener(PopupMenu menu, Observer<? super Object> observer) {
      this.menu = menu;
      this.observer = observer;
    }

    @Override public void onDismiss(PopupMenu menu) {
      // Drops dismissals that arrive after disposal but before the listener is removed.
      if (!isDisposed()) {
        // Notification.INSTANCE is a marker; the emitted value carries no data.
        observer.onNext(Notification.INSTANCE);
      }
    }

    /**
     * MainThreadDisposable runs this on the main thread.
     */
    @Override public void onDispose() {
      menu.setOnDismissListener(null);
    }
  }
}
