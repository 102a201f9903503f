package com;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.greenrobot.event.EventBus;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.CallbackEvent;

/**
 * Loads one article (id, issuer, url) from the articles source (src 40) into the engine's cache
 * and posts the event with error code 0 when it can be read with getOneArticle, else 1. Called
 * with an empty id and issuer (loadFeedById), it has only a feed id and reports 300.
 */
public class ArticlesCallbackTask implements Runnable {

    private final String articleId;
    private final String issuer;
    private final String url;
    private final boolean isForce;
    @Nullable
    private final CallbackEvent event;

    public ArticlesCallbackTask(@NonNull String articleId, @NonNull String issuer, @NonNull String url, boolean isForce, @Nullable CallbackEvent event) {
        this.articleId = articleId;
        this.issuer = issuer;
        this.url = url;
        this.isForce = isForce;
        this.event = event;
    }

    @Override
    public void run() {
        int result;
        if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(issuer)) {
            result = 300;
        } else if (!isForce && ApiEngineHelper.getInstance().getOneArticle(ReaderApp.getInstance(), issuer, articleId) != null) {
            result = 0;
        } else {
            String sourceUrl = AppConfig.getSourceUrl(40);
            result = TextUtils.isEmpty(sourceUrl) ? 1 : ApiEngineHelper.getInstance()
                    .updateOneArticleIfValid(ReaderApp.getInstance(), issuer, articleId, TextUtils.isEmpty(url) ? articleId : url, sourceUrl);
        }
        if (event == null) {
            return;
        }
        event.setErrorCode(result);
        if (result == 0) {
            event.articleId = articleId;
            event.issuer = issuer;
            event.articleUrl = url;
        }
        EventBus.getDefault().post(event);
    }
}
