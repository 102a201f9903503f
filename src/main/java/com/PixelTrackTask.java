/*
 * A background task that makes one GET request to the given url with the app's checked user agent.
 * doInBackground waits for the status code, ignores it, and returns null whether the request
 * worked or failed.
 */
package com;

import java.net.HttpURLConnection;
import java.net.URL;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.util.network.WebUtil;

/**
 * Sends one tracking pixel: a GET of the url whose answer is read and dropped.
 */
public class PixelTrackTask extends BackgroundTask<Void, Void, Void> {

    public final String url;

    public PixelTrackTask(String url) {
        this.url = url;
    }

    @Override
    public Void doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())));
            // getResponseCode sends the request and blocks until the status arrives; the value
            // itself is not used.
            connection.getResponseCode();
        } catch (Exception e) {
            // A lost pixel is only logged.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, and only when a connection was opened.
                connection.disconnect();
            }
        }
        return null;
    }
}
