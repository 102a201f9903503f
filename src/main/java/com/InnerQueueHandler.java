/*
 * Receives each item, error and completion together with the InnerQueuedObserver that delivered
 * it, plus a drain request.
 */
package com;

import io.reactivex.internal.observers.InnerQueuedObserver;

public interface InnerQueueHandler<T> {
   public void innerNext(InnerQueuedObserver<T> value, T next);
   public void innerError(InnerQueuedObserver<T> value, Throwable error);
   public void innerComplete(InnerQueuedObserver<T> value);
   public void drain();
}
