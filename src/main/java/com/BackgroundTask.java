package com;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Base of the app's background tasks. A task is started with a name; tasks of one name share one
 * executor from the application (threads named after it), or the AsyncTask pool when it has none.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private static final HashMap<String, Executor> executors = new HashMap<>();

    @NonNull
    private static Executor executorFor(@NonNull String name) {
        synchronized (executors) {
            Executor executor = executors.get(name);
            if (executor == null) {
                AppHolder app = AppHolder.getInstance();
                executor = app != null ? app.createNamedExecutor(name) : null;
                if (executor == null) {
                    executor = AsyncTask.THREAD_POOL_EXECUTOR;
                }
                executors.put(name, executor);
            }
            return executor;
        }
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(@NonNull String name, Params... params) {
        executeOnExecutor(executorFor(name), params);
        return this;
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> executeTask(@NonNull String name, Params... params) {
        return execute(name, params);
    }
}
