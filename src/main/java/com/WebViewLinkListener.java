/*
 * Click listener that opens the stored URL in WebViewActivity and does nothing while the URL is
 * null.
 */
package com;

import android.content.Intent;
import android.view.View;

import ru.belrolia.reader.activity.WebViewActivity;
import ru.belrolia.reader4.ReaderApp;

public class WebViewLinkListener implements View.OnClickListener {

    public String url = null;

    @Override
    public void onClick(View v) {
        if (url == null) {
            return;
        }

        // NEW_TASK lets the activity start from a non-activity context. The start is posted to the
        // main handler to run after 100 ms rather than at once.
        final ActivityStarter starter = new ActivityStarter.Builder(WebViewActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putString("INTENT_ARG_URL", url)
                .build();

        ReaderApp.getInstance().getMainHandler().postDelayed(starter, 100L);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
