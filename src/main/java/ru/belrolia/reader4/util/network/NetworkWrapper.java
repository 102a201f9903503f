/*
 * Sends one blocking HTTP request per call over HttpURLConnection and turns the outcome into a
 * RequestResult. The three public methods differ only in the HTTP method and in whether extra
 * headers are passed, and all of them go through request. request sets the timeouts, turns caching
 * off, asks for JSON, adds the cleaned User-Agent and any extra headers, and reads the body with
 * readText only when the status is 2xx. The connection is disconnected on every path, including
 * failures.
 */
package ru.belrolia.reader4.util.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP requests for the worker threads: a GET or an empty POST with the app's
 * User-Agent. Never returns null: a request that got no answer gives responseCode -1.
 */
public class NetworkWrapper {

    /**
     * A connect that stalls fails after 15 s, and a read that stalls fails after 30 s; either case
     * ends as code -1.
     */
    public static final int CONNECT_TIMEOUT_MS = 15000;
    public static final int READ_TIMEOUT_MS = 30000;

    /**
     * GET of the url.
     *
     * @param headers further request headers, or null
     */
    public static RequestResult getNetworkResult(String url, String userAgent, Map<String, String> headers) {
        return request("GET", url, userAgent, headers);
    }

    /**
     * GET of an articles block, answered with JSON.
     */
    public static RequestResult getArticlesResult(String url, String userAgent) {
        return request("GET", url, userAgent, null);
    }

    /**
     * POST with an empty body; the arguments travel in the url.
     */
    public static RequestResult getPostResult(String url, String userAgent) {
        return request("POST", url, userAgent, null);
    }

    private static RequestResult request(String method, String url, String userAgent, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(userAgent));
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Extra headers are set after Accept and User-Agent, so a header with the same
                    // name replaces those values.
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                // A fixed length of 0 sends an empty body with Content-Length 0, and opening then
                // closing the output stream sends the request before the status is read.
                connection.setFixedLengthStreamingMode(0);
                OutputStream out = connection.getOutputStream();
                out.close();
            }
            int code = connection.getResponseCode();
            // A non-2xx answer keeps its code but drops its body: the error stream is closed
            // unread, so a 404 gives RequestResult(null, 404).
            if (code < 200 || code > 299) {
                InputStream error = connection.getErrorStream();
                if (error != null) {
                    error.close();
                }
                return new RequestResult(null, code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new RequestResult(readText(in), code);
            }
        } catch (IOException | IllegalArgumentException e) {
            // A malformed url, a failed connection and a timeout all end here with no body and
            // code -1.
            return new RequestResult(null, -1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        // The body is decoded as UTF-8 whatever charset the response declares.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
