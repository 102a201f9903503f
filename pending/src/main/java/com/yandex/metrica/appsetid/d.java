package com.yandex.metrica.appsetid;

import android.content.Context;

import com.NotNull;

public interface d {

    /**
     * Results arrive through the listener, but this call may also throw.
     */
    void a(
        @NotNull Context ctx,
        @NotNull a listener
    ) throws Throwable;
}
