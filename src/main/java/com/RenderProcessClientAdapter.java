/*
 * Passes the framework's two render-process callbacks on to an androidx listener. Before
 * forwarding, each callback wraps the framework process object with
 * WebViewRenderProcessImpl.forFrameworkObject. The WebView itself is passed through unchanged.
 */
package com;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.webkit.internal.WebViewRenderProcessImpl;

/**
 * Forwards WebView render-process responsiveness callbacks to an
 * androidx.webkit.WebViewRenderProcessClient.
 * WebViewRenderProcessClient exists only from API 29.
 */
@RequiresApi(29)
public class RenderProcessClientAdapter extends WebViewRenderProcessClient
{
    /**
     * The field is public and not final, and both callbacks read it each time they run. Replacing
     * it therefore redirects later callbacks.
     */
    public androidx.webkit.WebViewRenderProcessClient listener;
    
    public RenderProcessClientAdapter(@NonNull final androidx.webkit.WebViewRenderProcessClient listener) {
        this.listener = listener;
    }
    
    @Override
    public void onRenderProcessResponsive(@NonNull final WebView view, @Nullable final WebViewRenderProcess renderProcess) {
        // renderProcess may be null. It is passed through WebViewRenderProcessImpl.forFrameworkObject
        // rather than forwarded raw.
        this.listener.onRenderProcessResponsive(view, WebViewRenderProcessImpl.forFrameworkObject(renderProcess));
    }
    
    @Override
    public void onRenderProcessUnresponsive(@NonNull final WebView view, @Nullable final WebViewRenderProcess renderProcess) {
        // Wraps the process object the same way as the responsive callback, so the listener gets
        // the same kind of object in both cases.
        this.listener.onRenderProcessUnresponsive(view, WebViewRenderProcessImpl.forFrameworkObject(renderProcess));
    }
    
    @Nullable
    public androidx.webkit.WebViewRenderProcessClient getListener() {
        return this.listener;
    }
}
