/*
 * Builds its WebView in code and makes it the whole content, with JavaScript and DOM storage on.
 * onCreate checks for a non-empty URL before the WebView exists, so webView stays null when the
 * screen closes early, and the back and destroy paths check for that.
 */
package ru.belrolia.reader.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import ru.belrolia.reader5.util.FixedWbChromeClient;

/**
 * Shows the page of the "INTENT_ARG_URL" extra in a full-screen WebView; links stay inside it and
 * back walks its history before closing. Without a URL the screen closes at once.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String url = getIntent() == null ? null : getIntent().getStringExtra("INTENT_ARG_URL");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new FixedWbChromeClient());
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            // WebView.destroy() expects the view to be detached, which the line above does;
            // clearing the field keeps later calls off the destroyed view.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
