/*
 * Takes a context and a listener of type a and may throw any Throwable.
 */
package com.yandex.metrica.appsetid;

import android.content.Context;
import androidx.annotation.NonNull;


public interface d {

    void a(
        @NonNull Context ctx,
        @NonNull a listener
    ) throws Throwable;
}
