package com;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.general.UrlQueryArgs;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.TagCallbackEvent;
import ru.belrolia.reader4.util.network.NetworkHelper;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;

/**
 * Loads the first page of a tag's feed: the articles source (src 40) asked with the tag's issuer
 * and id as "lists". The feed (one block, complex id "tag" + id) becomes AppConfig's tag feed, so
 * that ArticleLoader.loadNextPage finds it, and the event is posted with it and error code 0;
 * 1 when the source is unknown or the answer is not kept, 2 when the request fails.
 */
public class TagLoadTask implements Runnable {
    /**
     * Page size of a tag feed, used both as the block's limit and as the "limit" query argument.
     */
    private static final int TAG_PAGE_LIMIT = 20;

    @NonNull
    private final TagCallbackEvent event;

    public TagLoadTask(@NonNull TagCallbackEvent event) {
        this.event = event;
    }

    @Override
    public void run() {
        // Everything runs on the calling thread, network request included, and the event goes out
        // from that same thread.
        TagItem tag = event.getTagItem();
        Feed feed = buildTagFeed(tag);
        // buildTagFeed always puts exactly one block in the feed, so index 0 exists.
        Block block = feed.getBlocks().get(0);
        String source = AppConfig.getSourceUrl(40);
        int result;
        if (TextUtils.isEmpty(source)) {
            result = 1;
        } else {
            // The URL is built from the block's own query arguments: for a tag with id "123" they
            // are issuer, lists=123, limit=20, page=1.
            String url = ApiEngineHelper.getInstance().getPreparedUrl(source,
                    block.getDataUrlQueryArgs().getNames(), block.getDataUrlQueryArgs().getValues());
            String userAgent = WebUtil.getCheckedUserAgentValue(
                    ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
            // An empty URL skips the request and is treated the same as a failed one, giving error
            // code 2.
            RequestResult answer = TextUtils.isEmpty(url) ? null : NetworkWrapper.getArticlesResult(url, userAgent);
            if (answer == null || !NetworkHelper.isSuccessful(answer.responseCode)) {
                result = 2;
            } else {
                // The tag feed is stored under AppConfig.LOCK before the answer is processed, so
                // it stays set even when updateBlockData returns an error.
                synchronized (AppConfig.LOCK) {
                    AppConfig.tagFeed = feed;
                }
                // The error code is whatever updateBlockData returns, with the block's ids,
                // sorting and limit passed in and the response body last but one.
                result = ApiEngineHelper.getInstance().updateBlockData(
                        block.getComplexId(),
                        block.getSectionId(),
                        block.getFeedId(),
                        block.getId(),
                        block.getIntSortBy(),
                        block.getSortDir(),
                        block.getLimit(),
                        block.getTitle(),
                        answer.result,
                        1
                );
            }
        }
        // The event is posted on every path; only a result of 0 also carries the feed.
        event.setErrorCode(result);
        if (result == 0) {
            event.setTagFeed(feed);
        }
        EventBus.getDefault().post(event);
    }

    @NonNull
    static Feed buildTagFeed(@NonNull TagItem tag) {
        Block block = new Block();
        block.setComplexId("tag" + tag.getId());
        block.setSectionId("tag");
        block.setFeedId("tag");
        block.setId(tag.getId());
        block.setTitle(tag.getTitle());
        block.setContentType(Block.CONTENT_TYPE_ARTICLES);
        block.setNextPageAllowed(true);
        block.setLimit(TAG_PAGE_LIMIT);
        block.setUrlQueryArgs(new UrlQueryArgs(
                new String[]{"issuer", "lists", "limit", "page"},
                new String[]{tag.getIssuer(), tag.getId(), String.valueOf(TAG_PAGE_LIMIT), "1"}));
        List<Block> blocks = new ArrayList<>();
        blocks.add(block);
        Feed feed = new Feed();
        feed.setId("tag" + tag.getId());
        feed.setTitle(tag.getTitle());
        feed.setBlocks(blocks);
        return feed;
    }
}
