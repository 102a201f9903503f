/*
 * Turns taps on a Toolbar's navigation button into an observable stream that emits the same
 * notification object for each tap. Each subscription installs its own listener on the toolbar and
 * removes it on disposal.
 */
package com;

import android.view.View;
import android.widget.Toolbar;

import com.jakewharton.rxbinding2.internal.Notification;
import androidx.annotation.RequiresApi;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

@RequiresApi(21)
public final class ToolbarNavigationObservable extends Observable<Object> {
  public final Toolbar toolbar;

  public ToolbarNavigationObservable(Toolbar toolbar) {
    this.toolbar = toolbar;
  }

  @Override public void subscribeActual(Observer<? super Object> observer) {
    // If the main-thread check fails, no listener is installed.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    NavigationClickListener listener = new NavigationClickListener(toolbar, observer);
    observer.onSubscribe(listener);
    // The toolbar keeps one navigation listener, so a newer subscription replaces an older one's.
    toolbar.setNavigationOnClickListener(listener);
  }

  public static final class NavigationClickListener extends MainThreadDisposable implements View.OnClickListener {
    public final Toolbar toolbar;
    public final Observer<? super Object> observer;

    public NavigationClickListener(Toolbar toolbar, Observer<? super Object> observer) {
      this.toolbar = toolbar;
      this.observer = observer;
    }

    @Override public void onClick(View v) {
      // Taps that arrive after disposal are dropped.
      if (!isDisposed()) {
        observer.onNext(Notification.INSTANCE);
      }
    }

    @Override public void onDispose() {
      // Clearing the listener stops further taps from reaching this object.
      toolbar.setNavigationOnClickListener(null);
    }
  }
}
