/*
 * Callback that receives either an id with its scope or a Throwable.
 */
package com.yandex.metrica.appsetid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public interface a {

    void a(
        @Nullable String id,
        @NonNull c scope
    );

    void a(@Nullable Throwable throwable);
}
