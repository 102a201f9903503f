/*
 * Emits an event each time a menu item's action view expands or collapses, provided the event
 * passes the handled predicate. Subscribing on the main thread creates a listener that serves as
 * both the observer's disposable and the item's OnActionExpandListener. Disposing it clears the
 * item's listener.
 */
package com;

import android.view.MenuItem;
import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.view.MenuItemActionViewCollapseEvent;
import com.jakewharton.rxbinding2.view.MenuItemActionViewEvent;
import com.jakewharton.rxbinding2.view.MenuItemActionViewExpandEvent;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

public final class MenuItemActionExpandObservable extends Observable<MenuItemActionViewEvent> {
  public final MenuItem menuItem;
  public final Predicate<? super MenuItemActionViewEvent> handled;

  public MenuItemActionExpandObservable(MenuItem menuItem, Predicate<? super MenuItemActionViewEvent> handled) {
    this.menuItem = menuItem;
    this.handled = handled;
  }

  @Override
  public void subscribeActual(Observer<? super MenuItemActionViewEvent> observer) {
    // When the check fails, nothing is registered.
    if (!Preconditions.checkMainThread(observer)){
      return;
    }
    MenuItemActionExpandListener listener = new MenuItemActionExpandListener(menuItem, handled, observer);
    // The observer gets the disposable before the listener is installed, so it can dispose before
    // any event arrives.
    observer.onSubscribe(listener);
    // This replaces any expand listener already set on the item.
    menuItem.setOnActionExpandListener(listener);
  }

  public static final class MenuItemActionExpandListener extends MainThreadDisposable
      implements MenuItem.OnActionExpandListener{
    public final MenuItem menuItem;
    public final Predicate<? super MenuItemActionViewEvent> handled;
    public final Observer<? super MenuItemActionViewEvent> observer;

    public MenuItemActionExpandListener(MenuItem menuItem,
        Predicate<? super MenuItemActionViewEvent> handled,
        Observer<? super MenuItemActionViewEvent> observer) {
      this.menuItem = menuItem;
      this.handled = handled;
      this.observer = observer;
    }

    /**
     * The result goes back to the menu item: true lets the expand or collapse happen, and false
     * suppresses it. Events rejected by the predicate, and all events after disposal, are
     * therefore blocked and not emitted.
     */
    public final boolean onItemEvent(MenuItemActionViewEvent event) {
      if (!isDisposed()) {
        try {
          if (handled.test(event)) {
            observer.onNext(event);
            return true;
          }
        } catch (Exception e) {
          observer.onError(e);
          dispose();
        }
      }
      return false;
    }
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
      return onItemEvent(MenuItemActionViewExpandEvent.create(item));
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
      return onItemEvent(MenuItemActionViewCollapseEvent.create(item));
    }

    @Override
    public void onDispose() {
      // Runs through MainThreadDisposable, on the main thread.
      menuItem.setOnActionExpandListener(null);
    }
  }
}
