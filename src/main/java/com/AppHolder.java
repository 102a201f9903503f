package com;

import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * Base of the application class. It keeps the running instance for code that has no Context, and
 * gives the main-thread handler and named executors.
 */
public abstract class AppHolder extends Application {

    @Nullable
    public static AppHolder instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Nullable
    public static AppHolder getInstance() {
        return instance;
    }

    @Nullable
    public static AppHolder get() {
        return instance;
    }

    @Nullable
    public static AppHolder getApplication() {
        return instance;
    }

    /**
     * Handler of the main looper.
     */
    @NonNull
    public abstract Handler getMainHandler();

    @NonNull
    public Handler getHandler() {
        return getMainHandler();
    }

    /**
     * An executor whose threads are named after the given name, or null to use the default pool.
     */
    @Nullable
    public Executor createNamedExecutor(@NonNull String name) {
        return null;
    }

    @Nullable
    private WidgetRepository widgetRepository;

    /**
     * The widget's settings store, made on first use.
     */
    @Nullable
    public synchronized WidgetRepository getWidgetRepository() {
        if (widgetRepository == null) {
            widgetRepository = new WidgetRepository(this);
        }
        return widgetRepository;
    }

    @Nullable
    public WidgetRepository getRepository() {
        return getWidgetRepository();
    }
}
