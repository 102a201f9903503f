/*
 * Sends a GET request with an issuer parameter and the URL-encoded token to a configured endpoint,
 * parses the one-line JSON reply with Gson, and posts a DoProfileDownloaded event with the result.
 * A 200 status marks the token valid and fills name, email and avatar from the profile. Any other
 * status reads the error stream and takes the detail, or else the title, of the first error entry.
 * Exceptions are caught and printed, the reader and connection are released in finally, and the
 * event is posted on every path that reaches the end, with unset fields keeping their defaults.
 */
package com;

import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.setting.PersonalOfficeDownloadProfile;
import ru.belrolia.reader4.data.setting.PersonalOfficeDownloadProfileError;
import ru.belrolia.reader4.data.setting.PersonalOfficeDownloadProfileErrors;
import ru.belrolia.reader4.data.setting.PersonalOfficeDownloadProfileResponse;
import ru.belrolia.reader4.event.settings.DoProfileDownloaded;
import ru.belrolia.reader4.util.network.WebUtil;

public class FetchPersonalProfileTask extends BackgroundTask<Void, Void, Void> {

    public String token;
    public final String encoding = "UTF-8";

    public FetchPersonalProfileTask(String token) {
        this.token = token;
    }

    @Override
    public Void doInBackground(Void... params) {

        // These defaults are what the event carries for any value the request never sets, for
        // example when the connection fails.
        boolean tokenValid = false;

        // Stays 0 on success; the HTTP status is recorded only in the error branch, and only when
        // a first error entry exists.
        Integer responseCode = 0;
        String errorDescription = "";
        String displayName = "";
        String email = "";
        String avatarUrl = "";

        // Builds the query prefix ending in "token="; the token is appended later, URL-encoded in
        // UTF-8, while the prefix is used as is.
        StringBuilder paramsBuilder = new StringBuilder(300);
        paramsBuilder.append("?").append("issuer").append("=").append("rian").append("&");
        paramsBuilder.append("token").append("=");

        HttpURLConnection con = null;
        BufferedReader in = null;
        try {

            String url = AppConfig.getSourceUrl(180) + paramsBuilder.toString() + URLEncoder.encode(token, encoding);
            URL obj = new URL(url);
            con = (HttpURLConnection) obj.openConnection();
            con.setRequestMethod("GET");
            con.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())));

            // Reading the status code sends the request; only exactly 200 counts as a valid token.
            tokenValid = con.getResponseCode() == 200;

            String inputLine = "";

            if(tokenValid) {
                in = new BufferedReader( new InputStreamReader( con.getInputStream()));
                // Only the first line is read, so the JSON body must arrive on one line to parse.
                inputLine = in.readLine();

                PersonalOfficeDownloadProfileResponse responseObject = new GsonBuilder().create().fromJson(inputLine, PersonalOfficeDownloadProfileResponse.class);
                // A reply without a profile leaves name, email and avatar as empty strings while
                // tokenValid stays true.
                PersonalOfficeDownloadProfile profile = responseObject.getProfile();
                if(profile != null) {
                    displayName = profile.getDisplayName();
                    email = profile.getEmail();
                    avatarUrl = profile.getAvatarUrl();
                }

                // Closing here and again in finally is harmless, since closing an already closed
                // BufferedReader does nothing.
                in.close();
            }
            else {

                in = new BufferedReader( new InputStreamReader( con.getErrorStream()));
                inputLine = in.readLine();

                // The error body is parsed as a list of errors; an empty or absent list leaves
                // responseCode 0 and the description empty.
                PersonalOfficeDownloadProfileErrors errorsObject = new GsonBuilder().create().fromJson(inputLine, PersonalOfficeDownloadProfileErrors.class);
                if(errorsObject.getErrors() != null && errorsObject.getErrors().size() > 0) {
                    PersonalOfficeDownloadProfileError errorProfile = errorsObject.getErrors().get(0);
                    if(errorProfile != null) {
                        responseCode = con.getResponseCode();

                        // The detail wins over the title; if both are empty the description stays
                        // "".
                        if (!errorProfile.getDetail().isEmpty()) {
                            errorDescription = errorProfile.getDetail();
                        }
                        else if (!errorProfile.getTitle().isEmpty()) {
                            errorDescription = errorProfile.getTitle();
                        }
                    }
                }

                in.close();
            }

        } catch (Exception e) {
            // Failures are swallowed, so the event still reports whatever was set before the
            // exception, e.g. tokenValid true with empty name and email if JSON parsing failed.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }

        // Posted after the connection is closed.
        new DoProfileDownloaded(tokenValid, displayName, email, avatarUrl, responseCode, errorDescription).post();

        return null;
    }

}
