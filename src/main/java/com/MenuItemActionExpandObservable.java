package com;

import android.view.MenuItem;
import io.reactivex.functions.Predicate;

public final class MenuItemActionExpandObservable extends RxJava2Observable<MenuItemEvent> {
  public final MenuItem menuItem;
  public final Predicate<? super MenuItemEvent> handled;

  public MenuItemActionExpandObservable(MenuItem menuItem, Predicate<? super MenuItemEvent> handled) {
    this.menuItem = menuItem;
    this.handled = handled;
  }

  @Override
  public void subscribeActual(EventObserver<? super MenuItemEvent> observer) {
    // When the check fails, the method returns without registering a listener.
    if (!MainThreadChecks.checkMainThread(observer)){
      return;
    }
    MenuItemActionExpandListener listener = new MenuItemActionExpandListener(menuItem, handled, observer);
    // The observer gets its disposable before the listener is installed, so it can dispose before
    // any event arrives.
    observer.onSubscribe(listener);
    // The item keeps a single expand listener, so this replaces any listener set earlier.
    menuItem.setOnActionExpandListener(listener);
  }

  public static final class MenuItemActionExpandListener extends MainDisposable
      implements MenuItem.OnActionExpandListener{
    public final MenuItem menuItem;
    public final Predicate<? super MenuItemEvent> handled;
    public final EventObserver<? super MenuItemEvent> observer;

    public MenuItemActionExpandListener(MenuItem menuItem,
        Predicate<? super MenuItemEvent> handled,
        EventObserver<? super MenuItemEvent> observer) {
      this.menuItem = menuItem;
      this.handled = handled;
      this.observer = observer;
    }

    /**
     * The result goes back to the menu. True lets the expand or collapse proceed, while false
     * blocks it after disposal, on a predicate miss or on a predicate exception.
     */
    public final boolean onItemEvent(MenuItemEvent event) {
      if (!isDisposed()) {
        try {
          if (handled.test(event)) {
            observer.onNext(event);
            return true;
          }
        } catch (Exception e) {
          // A throwing predicate ends the stream: the error is delivered, then the listener is
          // disposed.
          observer.onError(e);
          dispose();
        }
      }
      return false;
    }
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
      return onItemEvent(MenuItemExpandEvent.create(item));
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
      return onItemEvent(MenuItemCollapseEvent.create(item));
    }

    @Override
    public void dispose2() {
      // Clearing the listener stops the item from calling back after disposal.
      menuItem.setOnActionExpandListener(null);
    }
  }
}
