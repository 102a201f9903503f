package com.yandex.metrica.appsetid;

import com.NotNull;

/**
 * Each constant holds a fixed string label, returned by a().
 */
public enum c {

    UNKNOWN(""),

    APP("app"),

    DEVELOPER("developer");

    @NotNull
    private final String a;

    @NotNull
    public final String a() {
        return this.a;
    }

    private c(String value) {
        this.a = value;
    }
}
