package com;

import androidx.annotation.NonNull;

import de.greenrobot.event.EventBus;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;

/**
 * Gathers the cached short articles of the feed's blocks (each block's next-page item last), as the
 * feed lists show them, and posts them as the feed's ArticleBundle. Result code 0 when the feed
 * has articles, 1 when it has none.
 * The error toast is shown by showError only when the task is not silent.
 */
public class FeedFetchTask implements Runnable {

    @NonNull
    private final Feed feed;
    private boolean silent = true;
    private int resultCode = 1;

    public FeedFetchTask(@NonNull Feed feed) {
        this.feed = feed;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public void run() {
        ArticleBundle bundle = shortBundle(feed);
        resultCode = bundle.getList() == null || bundle.getList().isEmpty() ? 1 : 0;
        EventBus.getDefault().post(bundle);
    }

    /** The short articles of the feed's "articles" blocks, in block order, as one bundle of the feed. */
    @NonNull
    static ArticleBundle shortBundle(@NonNull Feed feed) {
        ArticleBundle bundle = new ArticleBundle(feed.getId());
        for (Block block : feed.getBlocks()) {
            if (!"articles".equalsIgnoreCase(block.getContentType())) {
                continue;
            }
            ArticleBundle blockData = ApiEngineHelper.getInstance().getShortArticlesFromCache(block.getComplexId());
            if (blockData != null && blockData.getList() != null) {
                bundle.getList().addAll(blockData.getList());
            }
        }
        return bundle;
    }

    public void showError() {
        if (silent) {
            return;
        }
        ReaderApp.getInstance().getMainHandler().post(
                new MessageToastTask(ReaderApp.getInstance().getString(R.string.hs_loading_error)));
    }
}
