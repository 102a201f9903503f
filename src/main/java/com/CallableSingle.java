/*
 * Single that runs a Callable on each subscription and emits either its non-null result or the
 * error it threw, sending nothing to the observer once it has disposed.
 */
package com;

import java.util.concurrent.Callable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.functions.ObjectHelper;

public final class CallableSingle<T>
extends Single<T> {

   public final Callable<? extends T> callable;


   public CallableSingle(Callable<? extends T> callable) {
      this.callable = callable;
   }

   @Override
   public void subscribeActual(SingleObserver<? super T> observer) {
      Disposable d = Disposables.empty();
      // The handle goes out before the callable runs, so an observer that disposes inside
      // onSubscribe stops the callable from ever being invoked.
      observer.onSubscribe(d);
      if (d.isDisposed()) {
         return;
      } else {
         Object t;
         try {
            // A null result becomes a NullPointerException here and takes the error path below.
            t = ObjectHelper.requireNonNull(this.callable.call(), "The callable returned a null value");
         } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // A disposed observer takes no more signals, so the error goes to RxJavaPlugins instead.
            if (d.isDisposed()) {
               RxJavaPlugins.onError(e);
            } else {
               observer.onError(e);
            }

            return;
         }
         // If the observer disposed while the callable ran, the result is dropped.
         if (!d.isDisposed()) {
            observer.onSuccess((T) t);
         }
      }
   }
}
