package com;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.Observer;

public final class EmptyFlowable extends BaseFlowable<Object> {
  public static final BaseFlowable<Object> EMPTY = new EmptyFlowable();

  @Override
  public void subscribeActual(Observer<? super Object> s) {
    // Only hands over an empty subscription; no item and no completion signal follow.
    s.onSubscribe(EmptySubscription.INSTANCE);
  }
}
