package com;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.Feed;

/**
 * Answers a widget's feeds request: the widgetable feeds (id and title, keys from 0) are broadcast
 * to the app's widget and to the requesting component, as ArticleBroadcastThread does for articles.
 */
public class FeedWidgetTask implements Runnable {

    private final String requestId;
    private final String answerPackage;
    private final String answerClass;

    public FeedWidgetTask(@NonNull String requestId, @NonNull String answerPackage, @NonNull String answerClass) {
        this.requestId = requestId;
        this.answerPackage = answerPackage;
        this.answerClass = answerClass;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        ArrayList<Feed> feeds = AppConfig.getWidgetableFeeds();
        if (feeds.isEmpty()) {
            AppConfig.restoreHandshake();
            feeds = AppConfig.getWidgetableFeeds();
        }
        fillIntentExtras(new Intent(ReaderApp.getInstance(), NewsWidgetProvider.class), feeds, false);
        if (!TextUtils.isEmpty(answerPackage) && !TextUtils.isEmpty(answerClass)) {
            fillIntentExtras(new Intent(ReaderApp.getInstance().getResources().getString(R.string.shared_broadcast_answer_action)), feeds, true);
        }
    }

    private void fillIntentExtras(@NonNull Intent intent, @NonNull ArrayList<Feed> feeds, boolean isAnswer) {
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("SHARED_INTENT_REQUEST_ID", requestId);
        intent.putExtra("SHARED_INTENT_REQUEST_TYPE", "FEEDS");
        int feedsCount = 0;
        for (Feed feed : feeds) {
            intent.putExtra("SHARED_INTENT_PREFIX_FEED_ID_" + feedsCount, feed.getId());
            intent.putExtra("SHARED_INTENT_PREFIX_FEED_TITLE_" + feedsCount, feed.getTitle());
            feedsCount++;
        }
        intent.putExtra("SHARED_INTENT_FEED_DATA_COUNT", feedsCount);
        // The widget's own copy names the widget that asked (its request id), whose loading ends here.
        if (!isAnswer && TextUtils.isDigitsOnly(requestId)) {
            try {
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, Integer.parseInt(requestId));
            } catch (NumberFormatException ignored) {
                // Too long for a widget id: the feeds are still broadcast without it.
            }
        }
        if (isAnswer) {
            intent.setComponent(new ComponentName(answerPackage, answerClass));
        }
        ReaderApp.getInstance().sendBroadcast(intent);
    }
}
