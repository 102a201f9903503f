/*
 * Shared singleton whose b() and isEnabled() results both come from static CompatibilitySupport
 * calls, with b() passing this instance.
 */
package com;

public final class DefaultCompatibility implements com.yandex.mobile.ads.impl.cz {

   public static final DefaultCompatibility INSTANCE = new DefaultCompatibility();


   @Override
   public int b() {
      return CompatibilitySupport.getValue(this);
   }

   public final boolean isEnabled() {
      return CompatibilitySupport.isEnabled();
   }
}
