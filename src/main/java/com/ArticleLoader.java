package com;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.CallbackEvent;
import ru.belrolia.reader4.event.TagCallbackEvent;
import ru.belrolia.reader5.data.tag.ProcessLists;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.annotation.MainThread;

/**
 * Single shared loader. The feed-selection state is static and guarded by LOCK, so every caller
 * sees the same current feed.
 */
public class ArticleLoader {

    public static final Object LOCK = new Object();
    /**
     * The feed the user last selected. It is written and read only under LOCK and compared
     * case-insensitively. Queued work checks it so that results for a feed the user has left are
     * dropped.
     */
    public static String currentFeedId;
    public Executor executor;

    /**
     * Lazy holder: INSTANCE is created when this class is first initialised, which happens on the
     * first getInstance call. JVM class initialisation ensures it is created once.
     */
    public static class InstanceHolder {

        public static final ArticleLoader INSTANCE = new ArticleLoader();

        public static ArticleLoader getInstance() {
            return INSTANCE;
        }
    }

    public final synchronized void ensureExecutor() {
        // The casts require createExecutor to return an ExecutorService; any other Executor throws
        // ClassCastException here. A pool that has been shut down is replaced rather than reused,
        // so later execute calls are not rejected.
        if (executor == null || ((ExecutorService) executor).isShutdown() || ((ExecutorService) executor).isTerminated()) {
            executor = createExecutor();
        }
    }

    public boolean isCurrentFeed(@NonNull String feedId) {
        synchronized (LOCK) {
            return feedId.equalsIgnoreCase(currentFeedId);
        }
    }

    @WorkerThread
    public void requestArticles(@NonNull String articleId, @NonNull String articleURL, @NonNull String articleTitle, @NonNull String articleImage, @NonNull String articleIssuer) {
        ensureExecutor();
        executor.execute(new WidgetArticleLoader(articleId, articleURL, articleTitle, articleImage, articleIssuer));
    }

    public void loadFeed(@NonNull String feedId, @NonNull String tag, @NonNull String propertyId, boolean isForce, @Nullable CallbackEvent event) {
        ensureExecutor();
        executor.execute(new ArticlesCallbackTask(feedId, tag, propertyId, isForce, event));
    }

    public final Executor createExecutor() {
        return ThreadUtils.INSTANCE.createExecutor(ReaderApp.maxPoolSize, 1, "article-helper-pool-");
    }

    @NonNull
    @WorkerThread
    public ArticleBundle buildArticleBundle(@NonNull String feedId) {
        // Always returns a bundle. It is empty when the feed is unknown, or when a tag feed's id
        // differs from feedId.
        ArticleBundle result = new ArticleBundle(feedId);
        Feed feed = null;

        if ("search".equalsIgnoreCase(feedId)) {
            // For "search" the feedId itself is passed as the query.
            feed = AppConfig.buildSearchFeed(feedId);
        } else if (feedId.startsWith("tag")) {
            feed = AppConfig.getTagFeed();

            if (feed != null && !feedId.equalsIgnoreCase(feed.getId())) {
                feed = null;
            }
        } else {
            feed = AppConfig.findFeedById(feedId);
        }

        if (feed == null) {
            return result;
        }

        for (Block block : feed.getBlocks()) {
            // Only "articles" blocks contribute. Blocks with no cached articles are skipped, and
            // the rest are appended in block order.
            if (!"articles".equalsIgnoreCase(block.getContentType())) {
                continue;
            }

            ArticleBundle blockData = ApiEngineHelper.getInstance().getArticlesFullFromCache(ReaderApp.getInstance(), block.getComplexId());

            if (blockData == null || blockData.getList() == null || blockData.getList().isEmpty()) {
                continue;
            }

            result.getList().addAll(blockData.getList());
        }

        ArrayList<IArticle> list = result.getList();
        // ProcessLists gets the same list instance that is returned. It runs on its own thread,
        // outside the executor, and this method does not wait for it.
        Thread threadLists = new Thread(new ProcessLists(list));
        threadLists.start();

        return result;
    }

    public void loadFeedById(@NonNull String feedId, @NonNull CallbackEvent event) {
        ensureExecutor();
        // feedId goes in the propertyId slot; feedId and tag are empty and isForce is false.
        executor.execute(new ArticlesCallbackTask("", "", feedId, false, event));
    }

    /**
     * A state of 3 skips both the fetch and the tracking. A state of 2 fetches synchronously on
     * this thread. On success the state becomes 1 and the blocks are queued. On failure an error
     * is shown, the state stays 2, and the method returns before queuing.
     */
    @MainThread
    public void showFeed(@NonNull String feedId, int state) {
        synchronized (LOCK) {
            // Selection is recorded before the slow work, so a later showFeed or loadSearch call
            // can overwrite it while the fetch below runs.
            currentFeedId = feedId;
        }
        ThreadUtils.INSTANCE.assertWorkerThread();
        this.ensureExecutor();

        Feed feed = AppConfig.findFeedById(feedId);
        // if no such feed found, then rebuild list of feeds from scratch
        if (feed == null) {
            AppConfig.restoreHandshake();
            feed = AppConfig.findFeedById(feedId);
        }

        // Feed obj was not found even in rebuilt list of feeds
        // TODO handle no such feed error differently
        if (feed == null) {
            return;
        }

        // fetch actual data for the feed when its state is undetermined
        if (state != 3) {
            if (2 == state) {
                // need to fetch actual feed data
                FeedFetchTask task = new FeedFetchTask(feed);
                task.setSilent(false);
                task.run();
                int result = task.getResultCode();
                if (result == 0) {
                    state = 1;
                } else {
                    task.showError();
                }
            }

            // Tracking runs only when both the feed and section titles are non-empty. Any
            // exception is logged so that tracking cannot stop the block update.
            try {
                // track feed change
                FeedInfo feedInfo = AppConfig.findFeed(feed.getId());
                AnalyticsEvent.AnalyticsEventBuilder builder = null;
                if (feedInfo != null && feedInfo.section != null && feedInfo.feed != null) {
                    if (!TextUtils.isEmpty(feedInfo.feed.getTitle()) && !TextUtils.isEmpty(feedInfo.section.getTitle())) {
                        builder = new AnalyticsEvent.AnalyticsEventBuilder();
                        builder.setFeed(feedInfo.feed.getTitle().toLowerCase());
                        builder.setSection(feedInfo.section.getTitle().toLowerCase());
                    }
                }
                if (builder != null) {
                    builder.setLabel("Feed");
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ScreenView", builder.build());
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        boolean selected = false;
        // Checked again after the fetch, because currentFeedId may have changed while this thread
        // was blocked.
        synchronized (LOCK) {
            selected = feedId.equalsIgnoreCase(currentFeedId);
        }
        // user has selected another feed in the meantime
        // thus there is no sense to further update blocks for discarded feed
        // other instance of BlockUpdater will take care of that
        if (!selected) {
            return;
        }

        // there is no need to execute given Runnable in a background
        // as feed object has been already fetched
        if (2 == state) {
            return;
        }

        // add task to the queue
        this.executor.execute(new FeedBlockUpdater(feed, state));
    }

    public void loadNextPage(@NonNull String blockId, @Nullable String query) {
        // A null or empty blockId returns before the thread assertion and the feed lookup.
        if (TextUtils.isEmpty(blockId)) {
            return;
        }
        ThreadUtils.INSTANCE.assertWorkerThread();
        this.ensureExecutor();

        Feed feed = null;
        // it should be known by this time
        if (blockId.startsWith("tag")) {
            // For tag blocks the tag feed becomes the current feed, so the selection check below
            // passes whenever the tag feed exists.
            feed = AppConfig.getTagFeed();
            if (feed != null) {
                synchronized (LOCK) {
                    currentFeedId = feed.getId();
                }
            }
        } else if ("searchsearchsearch".equalsIgnoreCase(blockId)) {
            // The search feed is rebuilt from query, which may be null.
            feed = AppConfig.buildSearchFeed(query);
        } else {
            feed = AppConfig.findFeedByBlockId(blockId);
        }

        // TODO handle no feed found case in a different way
        if (feed == null) {
            return;
        }

        boolean selected = false;
        synchronized (LOCK) {
            selected = feed.getId().equalsIgnoreCase(currentFeedId);
        }
        // user has selected another feed in the meantime
        // thus there is no sense to further update blocks for discarded feed
        // other instance of BlockUpdater will take care of that
        if (!selected) {
            new StringBuilder().append("user selected another feed, loading next page for block:").append(blockId)
                    .append(", feed: ").append(feed.getId()).append(" discontinued ");
            return;
        }

        // add task to the queue
        this.executor.execute(new PageLoadTask(feed, blockId));
    }

    @MainThread
    public void loadSearch(@NonNull String query) {
        // The selection is set before the feed is built. The check after building catches another
        // selection made in between.
        synchronized (LOCK) {
            currentFeedId = "search";
        }

        ThreadUtils.INSTANCE.assertWorkerThread();
        this.ensureExecutor();

        Feed feed = AppConfig.buildSearchFeed(query);

        // TODO handle no feed found case in a different way
        if (feed == null) {
            return;
        }

        boolean selected = false;
        synchronized (LOCK) {
            selected = "search".equalsIgnoreCase(currentFeedId);
        }

        // user has selected another feed in the meantime
        // thus there is no sense to further update blocks for discarded feed
        // other instance of BlockUpdater will take care of that
        if (!selected) {
            new StringBuilder().append("user selected another feed, loading feed: ").append(feed.getId())
                    .append(" discontinued ");
            return;
        }

        // add task to the queue
        this.executor.execute(new FeedBlockUpdater(feed, 1));
    }

    @WorkerThread
    public void loadSection(@NonNull String articleId, String articleUrl, @NonNull String articleTitle, @NonNull String articleIssuer) {
        this.ensureExecutor();
        executor.execute(new ArticleBroadcastThread(articleId, articleUrl, articleTitle, articleIssuer));

    }

    public void loadTags(@NonNull TagCallbackEvent event) {
        this.ensureExecutor();
        executor.execute(new TagLoadTask(event));
    }

    public static ArticleLoader getInstance() {
        return InstanceHolder.getInstance();
    }
}
