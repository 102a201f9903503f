/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each accepted value goes to the function, and
 * its result is dropped after a null check.
 */
package com;

import io.reactivex.functions.Consumer;
import kotlin.Metadata;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   mv = {1, 1, 8},
   bv = {1, 0, 2},
   k = 3
)
public final class InvokeConsumer implements Consumer {
   public final Function1 function;

   public InvokeConsumer(Function1 function) {
      this.function = function;
   }

   @Override
   public final void accept(Object value) {
        Object result = this.function.invoke(value);
        // The result is only checked, not used. A null result throws an exception that names
        // invoke(...).
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
   }
}
