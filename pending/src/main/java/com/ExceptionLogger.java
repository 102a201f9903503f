/*
 * Singleton that forwards exceptions to ExceptionLogging: a() passes itself, the exception and the
 * message, while c() passes only the exception.
 */
package com;

public final class ExceptionLogger implements com.yandex.mobile.ads.impl.xu0 {

   public static final ExceptionLogger INSTANCE = new ExceptionLogger();


   @Override
   public void a(Exception throwable, String message) {
      ExceptionLogging.logWithMessage(this, throwable, message);
   }

   @Override
   public final void c(Exception throwable) {
      ExceptionLogging.log(throwable);
   }
}
