/*
 * Hosts a web view that loads an embedded external page, configured with scripts, DOM storage, a
 * 10 MB app cache and the app's user agent. onBind loads the item's URL on each bind, and close
 * detaches and destroys the web view. blockTouch and allowTouch toggle a listener that swallows
 * touches.
 */
package com;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.util.network.WebUtil;
import ru.belrolia.reader5.ui.LollipopFixedWebView;
import ru.belrolia.reader5.util.FixedWbChromeClient;

public class ExternalWebViewHolder extends BaseBodyViewHolder implements CloseableHolder {
	public static final String TAG = "\u02d1\u1d62";

	public LollipopFixedWebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	public ExternalWebViewHolder(View itemView) {
		super(itemView);

		webView = (LollipopFixedWebView) itemView.findViewById(R.id.item_body_external_web_view);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// 1024 * 1024 * 10 is 10,485,760 bytes.
		settings.setAppCacheMaxSize(1024 * 1024 * 10);
		settings.setAppCachePath("/data/data/" + ctx.getPackageName() + "/cache");
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		String userAgent = ApiEngineHelper.getInstance().getUserAgent(ReaderApp.get());
		// The raw user agent from the API helper is passed through WebUtil before it is applied.
		userAgent = WebUtil.getCheckedUserAgentValue(userAgent);
		settings.setUserAgentString(userAgent);
		webView.setWebChromeClient(new FixedWbChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Forces a new measure and redraw once the page finishes, so the view's size
				// follows the loaded content.
				webView.requestLayout();
				webView.invalidate();
			}
		});
	}

	@Override
	public void close() {
		if (webView != null) {
			// Detaching from the parent comes before destroy, so the view is no longer in the
			// hierarchy when it is torn down.
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}

			webView.clearHistory();
			webView.clearFormData();
			webView.removeAllViews();
			webView.destroy();
		}
	}

	public void blockTouch() {
		if (webView != null) {
			webView.setOnTouchListener(new TouchConsumerListener());
		}
	}

	public void allowTouch() {
		if (webView != null) {
			webView.setOnTouchListener(null);
		}
	}

	public void onBind(BodyItem item) {
		webView.loadUrl(item.getUrl());
	}

	/**
	 * Empty: this holder applies no theme colors.
	 */
	@Override
	public void setupScheme() {
	}
}
