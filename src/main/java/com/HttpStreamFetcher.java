/*
 * Fetches a URL over HTTP with OkHttp and gives the caller the response either as a byte stream or
 * as a string. connect must run first: it builds the request, adds a User-Agent header when one
 * was set, closes any earlier response and stores the new one. openStream and readBody then read
 * that stored response. All instances share one lazily built client, and each instance keeps its
 * own current response and stream.
 */
package com;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpStreamFetcher {

    public static final int READ_TIMEOUT_MS = 10000;
    public static final int CONNECT_TIMEOUT_MS = 3000;

    public Response response;
    public InputStream stream;

    public static OkHttpClient client;
    public String userAgent;

    public HttpStreamFetcher() {
    }

    /**
     * The client is built on the first call with a 3000 ms connect timeout and a 10000 ms read
     * timeout, then reused by every later call.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        return client;
    }

    public InputStream openStream() {
        if (response == null) {
            return null;
        }
        // An OkHttp body can be consumed only once, so after one connect use either this stream or
        // readBody, not both.
        stream = response.body().byteStream();
        return stream;
    }

    public void closeStream() {
        if (stream != null) {
            try {
                stream.close();
                // If close throws, the field stays set, so a later call tries again.
                stream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void connect(final String url) {
        try
        {
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url);

            if (userAgent != null) {
                requestBuilder.addHeader("User-Agent", userAgent);
            }

            Request request = requestBuilder.build();

            // The previous response is closed first, which releases its connection before the new
            // call replaces it.
            if (response != null) {
                response.close();
                response = null;
            }
            response = getClient().newCall(request).execute();
            int code = response.code();
            // Non-200 responses are kept, so their body can still be read. An IOException leaves
            // the response null.
            if (code != 200)
            {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Invalid response from server: ").append(Integer.toString(code));
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null before any successful connect, or when reading the body fails.
     */
    public String readBody() {
        if (response == null) {
            return null;
        }

        String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return body;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
