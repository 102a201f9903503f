/*
 * Keeps widget state in memory for the whole process: the feed list, the article list and bitmaps
 * keyed by article identifier. fetchArticles loads articles from CacheStorage only when memory is
 * empty. updateArticles replaces them, trims the list, appends a marker item and saves it on an IO
 * coroutine. Each widget's chosen feed is stored as a feed id in the widget repository.
 * getSelectedFeed matches that id against the feed list and falls back to the first feed.
 */
package ru.belrolia.widget.data

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import com.AppHolder
import com.CacheStorage
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

/**
 * Класс для хранения и операций над данными
 */
object WidgetDataManager {

    private val TAG = WidgetDataManager::class.java.simpleName

    const val widgetLoadingKey = "WIDGET_LOADING"
    const val feedsArrayCacheKey = "FEEDS_ARRAY_CACHE"
    /**
     * The cache key that updateArticles writes and fetchArticles reads, holding an
     * ArticlesDataArray.
     */
    const val articlesFeedsArrayCacheKey = "ARTICLES_FEEDS_ARRAY_CACHE"
    const val feedSelectedKey = "FEED_SELECTED"
    /**
     * The id given to the marker item that updateArticles appends.
     */
    const val defaultRiaItemIdKey = "default_ria_item_id"

    var feeds = arrayListOf<FeedData>()
    var articles = arrayListOf<ArticleData>()
    /**
     * Keyed by identifer(), the id's hash as a Long, so articles whose ids hash the same share one
     * slot.
     */
    var bitmapCache = hashMapOf<Long, Bitmap?>()

    fun cacheBitmap(article: ArticleData, bitmap: Bitmap?) {

        bitmapCache.put(article.identifer(), bitmap)
    }

    fun getCachedBitmap(article: ArticleData): Bitmap? = bitmapCache.get(article.identifer())


    /**
     * Recycles each cached bitmap and then empties the map; updateArticles calls it before
     * replacing the list.
     */
    fun recycleBitmaps() {

        for ((key, value) in bitmapCache.entries) {
            value?.recycle()
            bitmapCache.put(key, null)
        }

        bitmapCache.clear()

    }

    /**
     * Returns the list last set by replaceFeeds, or the initial empty list.
     */
    fun fetchFeeds(): ArrayList<FeedData> {

        if (feeds.isEmpty()) {
        }
        return feeds
    }

    fun replaceFeeds(feedsArray: ArrayList<FeedData>) {
        feeds = feedsArray
    }

    fun fetchArticles(): ArrayList<ArticleData> {
        // A cached holder whose list is null leaves articles unchanged, so the result can still be
        // empty.
        if (articles.isEmpty()) {
            val feedsArray = CacheStorage.get(articlesFeedsArrayCacheKey) as ArticlesDataArray?
            if (feedsArray != null) {
                feedsArray.articlesArray?.let { articles = it }
            }
        }
        return articles
    }

    fun updateArticles(articlesArray: ArrayList<ArticleData>, id: Int) {
        Log.d(TAG, "array ${articlesArray.size}, id=$id")

        // Returns early when both lists are non-empty and their first ids match, so the current
        // list and bitmaps are kept.
        if (articles.isNotEmpty() && articlesArray.isNotEmpty())
            if (articles[0].id == (articlesArray[0].id))
                return

        recycleBitmaps()

        // Update cache
        articles = arrayListOf()
        var subList: List<ArticleData> = articlesArray

        // Lists of 8 or more are cut to the first 6, and a list of exactly 7 is kept whole. For
        // example, 10 items give 6 plus the marker, 7 in all; 7 items give 7 plus the marker, 8 in
        // all.
        if (subList.size > 7) {
            subList = articlesArray.subList(0, 6)
        }

        articles.addAll(subList)
        // The marker has only the default id with the flag set, and it always goes last.
        val item = ArticleData(defaultRiaItemIdKey)
        item.isRiaWidgetListItem = true
        articles.add(item)

        // This launches the save without waiting, so updateArticles returns before the cache is
        // written.
        CoroutineScope(Dispatchers.IO).launch {
            CacheStorage.save(ArticlesDataArray(articles), articlesFeedsArrayCacheKey)
            Log.d(TAG, "cache updated! size=${articles.size}")
        }
    }

    fun isArticlesEmpty(appWidgetId: Int): Boolean = fetchArticles().isEmpty()

    fun hasNoSelectedFeed(appWidgetId: Int): Boolean = getSelectedFeed(appWidgetId) == null

    /**
     * Each !! throws if the holder, the repository or the stored string is null. If the stored id
     * is empty or matches no feed, the first feed is returned, or null when there are no feeds.
     */
    fun getSelectedFeed(appWidgetId: Int): FeedData? {
        val preferencesManager = AppHolder.getInstance()!!
        val asyncPreferenses = preferencesManager.getWidgetRepository()!!
        val feedIdSelected = asyncPreferenses.getString(feedSelectedKey + appWidgetId)!!

        if (!TextUtils.isEmpty(feedIdSelected)) {
            val feedsArray = WidgetDataManager.fetchFeeds()

            for (feed in feedsArray) {
                if (feed.id == feedIdSelected) {
                    return feed
                }
            }
        }
        // For example, with feeds [a, b] and a stored id found in neither, this returns a.
        return if (WidgetDataManager.fetchFeeds().size > 0) {
            WidgetDataManager.fetchFeeds()[0] as FeedData
        } else {
            null
        }
    }

    fun saveSelectedFeed(pos: Int, appWidgetId: Int) {
        // pos must be a valid index into fetchFeeds(). The feed id is saved under feedSelectedKey
        // plus the widget id, for example FEED_SELECTED5 for widget 5.
        val feed = fetchFeeds()[pos]
        val preferencesManager = AppHolder.getInstance()!!
        val asyncPreferenses = preferencesManager.getWidgetRepository()!!
        asyncPreferenses.putString(feedSelectedKey + appWidgetId, feed.id)
    }
}
