/*
 * Caches one article's recommendation list with its creation time, and lazily turns it into body
 * items for display: a title item followed by one item per advertisement or recommendation. The
 * built list is kept in relapItems, so later calls return the same list. isDeprecated marks the
 * entry stale ten minutes after construction.
 */
package ru.belrolia.reader4.relap.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.body.BaseSimilarRelapItem;
import ru.belrolia.reader4.data.article.body.RelapAdsItem;
import ru.belrolia.reader4.data.article.body.RelapArticleItem;
import ru.belrolia.reader4.data.article.body.RelapTitleItem;

public class RelapCacheItem {

    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes.
     */
    private static final long MAX_TIME_LIVE = 10 * 60 * 1000;

    @NonNull
    private final ArrayList<SimilarArticle> similarArticles;
    private final long timestamp;
    @NonNull
    private final String mUrl;
    @NonNull
    private final String mArticleId;

    private ArrayList<IBodyItem> relapItems = null;

    public RelapCacheItem(@NonNull String articleId, @NonNull String url, @NonNull ArrayList<SimilarArticle> similarArticles) {
        this.similarArticles = similarArticles;
        mUrl = url;
        mArticleId = articleId;
        this.timestamp = System.currentTimeMillis();
    }

    @NonNull
    public ArrayList<IBodyItem> getRelapItems() {
        // The first call fixes the contents, and later calls return that list even if
        // similarArticles has changed.
        if (relapItems == null) {
            relapItems = new ArrayList<IBodyItem>();

            // The build stops only when both url and id are empty; either one is enough to
            // continue.
            if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mArticleId)) {
                return relapItems;
            }

            if (similarArticles.isEmpty()) {
                return relapItems;
            }

            RelapTitleItem relapTitleItem = new RelapTitleItem(mArticleId, mUrl);

            relapItems.add(relapTitleItem);

            boolean makeFirstInContent = false;
            // Each article gets this item's url and id as its parent; types other than
            // advertisement or recommendation are dropped.
            for(SimilarArticle similarArticle: similarArticles) {
                similarArticle.setParentUrl(mUrl);
                similarArticle.setParentArticleId(mArticleId);

                if (similarArticle.isAdvertisement()) {

                    BaseSimilarRelapItem relapAdsItem = new RelapAdsItem(similarArticle);
                    // Only the first kept content item of either type is flagged as the first one.
                    if (!makeFirstInContent) {
                        relapAdsItem.setTheFirstOne(true);
                        makeFirstInContent = true;
                    }

                    relapItems.add(relapAdsItem);

                } else if (similarArticle.isRecommended()) {

                    BaseSimilarRelapItem relapArticleItem = new RelapArticleItem(similarArticle);
                    if (!makeFirstInContent) {
                        relapArticleItem.setTheFirstOne(true);
                        makeFirstInContent = true;
                    }
                    relapItems.add(relapArticleItem);
                }
            }

            // A size of 1 means only the title was added, so the list is emptied; otherwise the
            // final item is marked as the last one.
            if (relapItems.size() <= 1) {
                relapItems.clear();
                return relapItems;
            }

            ((BaseSimilarRelapItem)relapItems.get(relapItems.size() - 1)).setTheLastOne(true);
        }

        return relapItems;
    }

    @NonNull
    public String getArticleId() {
        return mArticleId;
    }

    @NonNull
    public ArrayList<SimilarArticle> getSimilarArticles() {
        return similarArticles;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public String getUrl() {
        return mUrl;
    }

    /**
     * True once more than MAX_TIME_LIVE ms have passed; an item created at 1000 is stale from
     * 601001.
     */
    public boolean isDeprecated() {
        return ((timestamp + MAX_TIME_LIVE) < System.currentTimeMillis());
    }
}
