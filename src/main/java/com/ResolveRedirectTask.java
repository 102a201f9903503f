/*
 * Resolves where a URL finally leads by requesting it and following HTTP and HTTPS redirects, then
 * opens the resulting address through a BrowserLauncher intent tagged "video". run blocks on
 * network I/O, so it has to be executed off the main thread. Failures in the request abandon the
 * launch, while an unsuccessful response falls back to the original URL.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.util.network.WebUtil;
import androidx.annotation.NonNull;

public class ResolveRedirectTask implements Runnable
{

    @NonNull
    public String url;

    public ResolveRedirectTask(@NonNull String url)
    {
        this.url = url;
    }

    @Override
    public void run()
    {
        // The timeouts cap each phase: 15 s to connect, 10 s to write and 15 s to read.
        final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).followRedirects(true).followSslRedirects(true).build();

        final Request.Builder builder = new Request.Builder();

        // no-cache and no-store make the redirect chain come from the server, not from a stored
        // response.
        CacheControl cacheControl = new CacheControl.Builder().noCache().noStore().build();

        builder.cacheControl(cacheControl);

        try
        {
            String userAgent = ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance());
            builder.addHeader("User-Agent", WebUtil.getCheckedUserAgentValue(userAgent));
        }
        catch (Exception ex)
        {
            // A user-agent failure is only logged; the request still goes out without the header.
            ErrorLogger.logException(ex);
        }

        try
        {
            builder.url(url);
        }
        catch (Exception ex)
        {
            // A malformed or non-HTTP URL makes builder.url throw, so nothing is requested or
            // opened.
            ErrorLogger.logException(ex);
            return;
        }

        Request request = builder.build();

        String totalUrl = null;
        Response response = null;

        try
        {
            response = httpClient.newCall(request).execute();
            // response.request() is the last request in the redirect chain, so its URL is the
            // final address. A non-successful status leaves totalUrl null.
            if (response.isSuccessful() && response.request() != null && response.request().url() != null)
            {
                totalUrl = response.request().url().toString();
            }
        }
        catch (Exception ignored)
        {
            // Any network failure ends the task silently without opening a browser.
            return;
        }
        finally
        {
            if (response != null)
            {
                // Closing releases the connection even when the body was never read.
                response.close();
            }
        }

        if (TextUtils.isEmpty(totalUrl))
        {
            // Falls back to the original URL when no final one was obtained.
            totalUrl = url;
        }

        final Context context = ReaderApp.getInstance();
        if (context == null)
        {
            return;
        }


        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity.
        final Intent intent =
                new BrowserLauncher.IntentBuilder("video", null, null, null, false, totalUrl, null).build(context)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse(totalUrl));

        context.startActivity(intent);
    }
}
