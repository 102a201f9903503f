package com;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import de.greenrobot.event.EventBus;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.util.network.NetworkHelper;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;

/**
 * Loads the next page of one block (by complex id) of the feed: the engine gives the block's next
 * page url, the answer is appended to the cached block (mode 3), and the feed's articles are posted
 * again as its ArticleBundle, marked as a next page.
 */
public class PageLoadTask implements Runnable {

    @NonNull
    private final Feed feed;
    @NonNull
    private final String blockId;

    public PageLoadTask(@NonNull Feed feed, @NonNull String blockId) {
        this.feed = feed;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        Block block = null;
        for (Block b : feed.getBlocks()) {
            if (blockId.equalsIgnoreCase(b.getComplexId())) {
                block = b;
                break;
            }
        }
        String articlesSourceFromHs = AppConfig.getSourceUrl(40);
        if (block == null || TextUtils.isEmpty(articlesSourceFromHs)) {
            return;
        }
        String url = ApiEngineHelper.getInstance().getNextPageBlockUrl(articlesSourceFromHs, block.getComplexId());
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String userAgent = WebUtil.getCheckedUserAgentValue(
                ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
        RequestResult nextPage = NetworkWrapper.getArticlesResult(url, userAgent);
        if (NetworkHelper.isSuccessful(nextPage.responseCode)) {
            ApiEngineHelper.getInstance().updateBlockData(
                    block.getComplexId(),
                    block.getSectionId(),
                    block.getFeedId(),
                    block.getId(),
                    block.getIntSortBy(),
                    block.getSortDir(),
                    block.getLimit(),
                    block.getTitle(),
                    nextPage.result,
                    3
            );
        }
        // the user may have left the feed while the page was loading
        if (!ArticleLoader.getInstance().isCurrentFeed(feed.getId())) {
            return;
        }
        ArticleBundle bundle = FeedFetchTask.shortBundle(feed);
        bundle.setNextPage(true);
        EventBus.getDefault().post(bundle);
    }
}
