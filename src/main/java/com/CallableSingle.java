package com;

import java.util.concurrent.Callable;
import io.reactivex.SingleObserver;
import io.reactivex.internal.functions.ObjectHelper;

public final class CallableSingle<T>
extends AbstractSingle<T> {

   public final Callable<? extends T> callable;


   public CallableSingle(Callable<? extends T> callable) {
      this.callable = callable;
   }

   @Override
   public void subscribeActual(SingleObserver<? super T> observer) {
      Disposable2 d = io.reactivex.disposables.u2beu2c6u2c6u2c6u2be.ʾˆˆˆˆʾ();
      // The observer gets the disposable before the callable runs, so disposing in onSubscribe
      // skips the call.
      observer.onSubscribe(d);
      if (d.isDisposed()) {
         return;
      } else {
         Object t;
         try {
            t = ObjectHelper.requireNonNull(this.callable.call(), "The callable returned a null value");
         } catch (Throwable e) {
            ErrorHelper.throwIfFatal(e);
            // A disposed observer takes no more signals, so the error goes to RxPlugins instead.
            if (d.isDisposed()) {
               RxPlugins.onError(e);
            } else {
               observer.onError(e);
            }

            return;
         }
         // The result is dropped if disposal happened while the callable ran.
         if (!d.isDisposed()) {
            observer.onSuccess((T) t);
         }
      }
   }
}
