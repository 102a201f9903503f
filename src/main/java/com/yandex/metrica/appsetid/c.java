/*
 * Lists id scopes, each paired with a fixed string that a() returns.
 */
package com.yandex.metrica.appsetid;

import androidx.annotation.NonNull;


public enum c {

    UNKNOWN(""),

    APP("app"),

    DEVELOPER("developer");

    @NonNull
    private final String a;

    @NonNull
    public final String a() {
        return this.a;
    }

    private c(String value) {
        this.a = value;
    }
}
