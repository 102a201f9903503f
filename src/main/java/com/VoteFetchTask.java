package com;

import android.text.TextUtils;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.event.like_dislike.IncomeLikeDislikeResult;

/**
 * Reads an article's like and dislike counts and the user's state off the main thread, and posts
 * them as an IncomeLikeDislikeResult when they differ from the bound item (an unchanged result
 * would rebind the row and start another fetch).
 */
public class VoteFetchTask extends Thread {

    public final LikeDislikeBodyItem item;

    public VoteFetchTask(LikeDislikeBodyItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(item.getArticleId()) || TextUtils.isEmpty(item.getArticleIssuer()))
            return;

        final LikeDislikeBodyItem result = ApiEngineHelper.getInstance().getLikeDislikeItem(
                ReaderApp.getInstance(), item.getArticleId(), item.getArticleIssuer());
        if (result == null)
            return;

        if (result.getLike() == item.getLike() && result.getDislike() == item.getDislike()
                && result.getSelectedState() == item.getSelectedState())
            return;

        new IncomeLikeDislikeResult(result).post();
    }
}
