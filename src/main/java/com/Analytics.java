package com;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Analytics {
    /**
     * Every query here returns a fixed value, false for flags and null for strings, so callers
     * must handle null.
     */
    public static boolean isInitialized() {
        synchronized (Analytics.class) {}
        return false;
    }

    public static synchronized void initialize(@NonNull Context context) {
    }

    public static synchronized void configure(@NonNull Context context, @NonNull String apiKey) {
    }

    @Nullable
    public static synchronized String getVersionName() {
        return null;
    }

    @Nullable
    public static synchronized String getUserAgent() {
        return null;
    }

    public static boolean isDebugEnabled() {
        return false;
    }
}
