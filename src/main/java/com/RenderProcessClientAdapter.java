package com;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Forwards WebView render-process responsiveness callbacks to a RenderProcessCallback.
 * WebViewRenderProcessClient exists only from API 29.
 */
@RequiresApi(29)
public class RenderProcessClientAdapter extends WebViewRenderProcessClient
{
    public RenderProcessCallback listener;
    
    public RenderProcessClientAdapter(@NonNull final RenderProcessCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void onRenderProcessResponsive(@NonNull final WebView view, @Nullable final WebViewRenderProcess renderProcess) {
        // renderProcess may be null. It is passed through RenderProcessUtils.processOf rather than
        // forwarded raw.
        this.listener.onResponsive(view, RenderProcessUtils.processOf(renderProcess));
    }
    
    @Override
    public void onRenderProcessUnresponsive(@NonNull final WebView view, @Nullable final WebViewRenderProcess renderProcess) {
        this.listener.onUnresponsive(view, RenderProcessUtils.processOf(renderProcess));
    }
    
    @Nullable
    public RenderProcessCallback getListener() {
        return this.listener;
    }
}
