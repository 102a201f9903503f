package com;

import ru.belrolia.reader4.util.network.NetworkHelper;

/**
 * Checks the connection in the background and hands the answer to the callback on the main
 * thread.
 */
public class InternetChecker extends BackgroundTask<Void, Void, Boolean> {

    public interface NetworkCheckCallback {
        void onResult(Boolean internetExists);
    }

    private final NetworkCheckCallback callback;

    public InternetChecker(NetworkCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return NetworkHelper.isInternetAvailable();
    }

    @Override
    protected void onPostExecute(Boolean internetExists) {
        callback.onResult(internetExists);
    }
}
