/*
 * Forwards an error and its tag to the reporter only when the config's f flag is set.
 */
package com.yandex.metrica.impl.ob;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;


public class Il {

    public static class a {
    }

    @NonNull
    private final Gl b;
    @NonNull
    private final N0 a;

    @VisibleForTesting
    public Il(@NonNull Gl config,
              @NonNull N0 reporter) {
        this.b = config;
        this.a = reporter;
    }

    public void a(@NonNull String tag, @Nullable Throwable throwable) {
        // When the flag is false, the error is dropped without any other effect.
        if (b.f) {
            a.reportError(tag, throwable);
        }
    }

}
