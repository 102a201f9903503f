package com;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

public final class EmptyFlowable extends Flowable<Object> {
  public static final Flowable<Object> EMPTY = new EmptyFlowable();

  @Override
  public void subscribeActual(Subscriber<? super Object> s) {
    // Only hands over an empty subscription; no item and no completion signal follow.
    s.onSubscribe(EmptySubscription.INSTANCE);
  }
}
