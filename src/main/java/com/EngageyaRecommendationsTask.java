/*
 * Requests recommendations over HTTP GET and posts an EngageyaRecommendationsResult event. Four
 * query values are URL-encoded and appended to a base endpoint that a system property can
 * override. On HTTP 200, the first response line is parsed with Gson, and a success event is
 * posted when it contains recommendations. After the try block, a false event with null data is
 * posted on every path, so subscribers get it even after a success event.
 */
package com;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.EngageyaResponse;
import ru.belrolia.reader4.event.article.EngageyaRecommendationsResult;
import ru.belrolia.reader4.util.network.WebUtil;

/**
 * Загружает рекомендации engageya и публикует результат событием.
 */
public class EngageyaRecommendationsTask extends BackgroundTask<Void, Void, Void> {

    /**
     * Fixed to "UTF-8" by the constructor and used only by encode.
     */
    public final String encoding;
    public String widId;
    public String pubId;
    public String webId;
    public String url;

    public EngageyaRecommendationsTask(String widId, String pubId, String webId, String url) {
        this.encoding = "UTF-8";

        this.widId = widId;
        this.pubId = pubId;
        this.webId = webId;
        this.url = url;
    }

    @Override
    public Void doInBackground(Void... strings) {
        StringBuilder params = new StringBuilder(300);
        // encode applies String.valueOf, so a null field is sent as the text "null".
        params.append("?wid=").append(encode(widId)).append("&pubid=").append(encode(pubId)).append("&webid=").append(encode(webId)).append("&url=").append(encode(url));
        HttpURLConnection connection = null;

        boolean result = false;

        try {
            // Query values are URL-encoded with the task encoding.
            URL url = new URL(System.getProperty("reader.engageya.url", "https://recs.engageya.com/rec-api/getrecs.json") + params.toString());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())));
            int responseCode = connection.getResponseCode();
            // Any code other than 200 skips parsing and leaves only the final false event.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                result = true;
                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String inputLine;
                // Only the first line is parsed, so the JSON must arrive on one line. An empty
                // body gives null, Gson returns null for it, and enga.getRecs() then throws into
                // the catch below.
                inputLine = in.readLine();
                Gson gson = new GsonBuilder().create();
                EngageyaResponse enga = gson.fromJson(inputLine, EngageyaResponse.class);
                if (enga.getRecs() != null)
                    new EngageyaRecommendationsResult(result, enga.getViewPxl(), enga.getRecs()).post();
                }
            }
        } catch (Exception e) {
            // Failures are only printed; the caller learns of them through the false event.
            e.printStackTrace();
        } finally {
            // Runs on success and failure, so the connection is always released.
            if (connection != null)
                connection.disconnect();
        }
        new EngageyaRecommendationsResult(false, null, null).post();
        return null;
    }

    private String encode(String value) {
        try {
            // UTF-8 is always supported in Java, so with this encoding the raw-value fallback is
            // not reached.
            return URLEncoder.encode(String.valueOf(value), encoding);
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
