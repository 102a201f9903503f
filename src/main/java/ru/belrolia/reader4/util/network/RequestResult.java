package ru.belrolia.reader4.util.network;

/**
 * The outcome of one HTTP request made by NetworkWrapper: the HTTP status code (-1 when no
 * answer came) and, for a 2xx answer, its body as text (null otherwise).
 */
public class RequestResult {

    public final String result;

    public final int responseCode;

    public RequestResult(String result, int responseCode) {
        this.result = result;
        this.responseCode = responseCode;
    }
}
