package com;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

public final class EmptyFlowable extends Flowable<Object> {
  public static final Flowable<Object> EMPTY = new EmptyFlowable();

  @Override
  public void subscribeActual(Subscriber<? super Object> s) {
    // Hands over an empty subscription, then signals completion without any item.
    s.onSubscribe(EmptySubscription.INSTANCE);
    s.onComplete();
  }
}
