package com;

import android.text.TextUtils;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.event.like_dislike.IncomeLikeDislikeResult;
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent;
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent;

/**
 * Sends the user's like (state 10) or dislike (state 20) of an article off the main thread, then
 * reads the article's counts back and posts them as an IncomeLikeDislikeResult. The started and
 * finished events bracket the operation.
 */
public class VoteSendTask extends Thread {

    public final LikeDislikeBodyItem item;
    public final boolean isLike;

    public VoteSendTask(LikeDislikeBodyItem item, boolean isLike) {
        this.item = item;
        this.isLike = isLike;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(item.getArticleId()) || TextUtils.isEmpty(item.getArticleIssuer()))
            return;

        new LikeDislikeOperationStartedEvent().post();
        ApiEngineHelper.getInstance().updateLikeDislikeItem(ReaderApp.getInstance(), item.getArticleId(), isLike ? 10 : 20);

        // The counts are read back whatever the update returned, so the row shows the stored state.
        final LikeDislikeBodyItem result = ApiEngineHelper.getInstance().getLikeDislikeItem(
                ReaderApp.getInstance(), item.getArticleId(), item.getArticleIssuer());
        if (result != null)
            new IncomeLikeDislikeResult(result).post();

        new LikeDislikeOperationFinishedEvent(null).post();
    }
}
