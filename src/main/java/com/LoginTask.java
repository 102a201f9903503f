/*
 * doInBackground sends the form-encoded credentials by POST and reads one line of the answer as
 * JSON. It then either stores the token in UserSession or takes the first error's code and
 * message. The outcome flag and both strings start as false and empty, so any path that sets none
 * of them still yields a failure event with empty texts.
 */
package com;

import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.setting.PersonalOfficeDownloadProfileError;
import ru.belrolia.reader4.data.setting.PersonalOfficeDownloadProfileErrors;
import ru.belrolia.reader4.event.settings.DoLoginSent;
import ru.belrolia.reader4.util.network.WebUtil;
import ru.belrolia.reader5.settings.data.model.AuthResp;

/**
 * Logs in with e-mail and password at the login source (230). A token in the answer becomes the
 * session's token; exactly one DoLoginSent event is posted, whether the request succeeds, fails
 * or throws.
 */
public class LoginTask extends BackgroundTask<Void, Void, Void> {

    /**
     * Public and mutable; read once, when doInBackground builds the body.
     */
    public String email;
    public String password;

    public LoginTask(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public Void doInBackground(Void... params) {
        boolean successful = false;
        String errorCode = "";
        String errorMessage = "";

        try {
            // Both values are URL-encoded in UTF-8, so characters such as & or = in a password
            // cannot split the form fields.
            String body = "issuer=rian&email=" + URLEncoder.encode(email, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8");
            HttpURLConnection con = (HttpURLConnection) new URL(AppConfig.getSourceUrl(230)).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())));
            // The body stream is closed after writing, before the response is requested.
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }

            // Only status 200 counts as an answer; any other status reads the error stream
            // instead.
            if (con.getResponseCode() == 200) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                    // Only the first line of the body is parsed. A 200 without a non-empty token
                    // leaves successful false.
                    AuthResp answer = new GsonBuilder().create().fromJson(in.readLine(), AuthResp.class);
                    // Only an answer with a token signs the user in.
                    if (answer != null && answer.getToken() != null && !answer.getToken().isEmpty()) {
                        UserSession.setToken(answer.getToken());
                        successful = true;
                    }
                }
            } else {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getErrorStream()))) {
                    PersonalOfficeDownloadProfileErrors errors = new GsonBuilder().create().fromJson(in.readLine(), PersonalOfficeDownloadProfileErrors.class);
                    if (errors != null && errors.getErrors() != null && errors.getErrors().size() > 0) {
                        // Only the first error is used, even when several are returned.
                        PersonalOfficeDownloadProfileError error = errors.getErrors().get(0);
                        errorCode = error.getCode() == null ? "" : error.getCode();
                        // detail takes precedence over title, as for the profile.
                        errorMessage = !error.getDetail().isEmpty() ? error.getDetail() : error.getTitle();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a network failure or unparsable JSON, ends here with the
            // values as they stood, so the event below is still posted.
            e.printStackTrace();
        }

        new DoLoginSent(successful, errorCode, errorMessage, false).post();
        return null;
    }
}
