package com;

import android.content.pm.ApplicationInfo;

import ru.belrolia.reader4.ReaderApp;

/**
 * Tells a developer build from a release one: a dev build is installed debuggable. Before the app
 * is created there is no instance, and the build counts as a release.
 */
public final class DebugUtils {

    private DebugUtils() {
    }

    public static boolean isDevBuild() {
        final ReaderApp app = ReaderApp.getInstance();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
