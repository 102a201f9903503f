/*
 * Exposes static analytics entry points that do no work, plus a version report for feedback. Most
 * methods are synchronized on the class, so calls from several threads run one at a time. The
 * no-argument initialize resolves the application from AppHolder and forwards it to the Context
 * overload, which is empty.
 */
package com;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Analytics {
    /**
     * Takes and releases the class lock, then always returns false.
     */
    public static boolean isInitialized() {
        synchronized (Analytics.class) {}
        return false;
    }

    public static synchronized void initialize(@NonNull Context context) {
    }

    public static synchronized void initialize() {
        AppHolder app = AppHolder.getInstance();
        // Skipped while AppHolder has no instance.
        if (app != null) initialize(app);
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

    /**
     * App, Android and device versions, one "name: value" per line, for feedback reports.
     */
    @NonNull
    public static synchronized String getVersionsInfo() {
        StringBuilder sb = new StringBuilder();
        AppHolder app = AppHolder.getInstance();
        if (app != null) {
            // If the package lookup fails, the error is logged and the App line is left out, so
            // only the Android and Device lines remain.
            try {
                android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                sb.append("App: ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                ErrorLogger.log(e);
            }
        }
        sb.append("Android: ").append(android.os.Build.VERSION.RELEASE).append(" (API ").append(android.os.Build.VERSION.SDK_INT).append(")\n");
        // The Device line gets no trailing newline, so the result never ends with one.
        sb.append("Device: ").append(android.os.Build.MANUFACTURER).append(" ").append(android.os.Build.MODEL);
        return sb.toString();
    }
}
