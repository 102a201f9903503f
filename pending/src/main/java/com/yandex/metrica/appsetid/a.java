package com.yandex.metrica.appsetid;

import com.NotNull;
import com.Nullable;

public interface a {

    /**
     * Delivers the id, which may be null, with its scope. The other overload reports a failure.
     */
    void a(
        @Nullable String id,
        @NotNull c scope
    );

    void a(@Nullable Throwable throwable);
}
