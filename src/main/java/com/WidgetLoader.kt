/*
 * Sends request broadcasts to the receiver class named in WidgetConfig. Each request carries a
 * request id plus the package and NewsWidgetProvider class that should receive the answer. For
 * each widget id it keeps loading flags in two maps, and it remembers the feed that widget's
 * articles came from so openArticle can pass that feed along. For that to work, loadArticles must
 * run for a widget before openArticle, or the feed extra is null.
 */
package com

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import ru.belrolia.reader.R
import ru.belrolia.widget.data.WidgetDataManager

/**
 * Asks the reader's RequestDataReceiver for feeds and articles on behalf of the widget and keeps the
 * loading state of each widget. Answers come back to NewsWidgetProvider.
 */
class WidgetLoader private constructor() {

    /**
     * Keyed by app widget id. isLoading treats a missing entry the same as false.
     */
    private val feedLoading = HashMap<Int, Boolean>()
    private val articleLoading = HashMap<Int, Boolean>()

    /** The feed whose articles each widget shows: an article opened from it is looked up there. */
    private val articlesFeedIds = HashMap<Int, String>()

    /**
     * Returns the map itself, so flags that callers set or clear here are what isLoading then
     * reads.
     */
    fun feedLoadingFlags(): MutableMap<Int, Boolean> = feedLoading

    fun articleLoadingFlags(): MutableMap<Int, Boolean> = articleLoading

    fun markLoading(appWidgetId: Int) {
        articleLoading[appWidgetId] = true
    }

    fun isLoading(appWidgetId: Int): Boolean =
        articleLoading[appWidgetId] == true || feedLoading[appWidgetId] == true

    fun loadArticles(context: Context, feedId: String, appWidgetId: Int) {
        markLoading(appWidgetId)
        articlesFeedIds[appWidgetId] = feedId
        // The request id is the widget id written as text.
        val intent = createRequest(context, R.string.shared_broadcast_request_article_action, appWidgetId.toString())
        intent.putExtra("SHARED_INTENT_REQUEST_FEED_ID", feedId)
        context.sendBroadcast(intent)
    }

    /** Drops the widget's feed state and asks for the feeds again. */
    fun clearWidgetData(context: Context, appWidgetId: Int) {
        // Only the feed flag changes here. articleLoading and articlesFeedIds keep their values.
        feedLoading[appWidgetId] = true
        context.sendBroadcast(createRequest(context, R.string.shared_broadcast_request_feed_action, appWidgetId.toString()))
    }

    fun openArticle(context: Context, articleId: String, issuer: String, title: String, url: String, appWidgetId: Int) {
        // Here, unlike the other requests, the request id is the article id. The widget id only
        // picks the remembered feed, which is null if loadArticles never ran for that widget.
        val intent = createRequest(context, R.string.shared_broadcast_open_article_action, articleId)
        intent.putExtra("SHARED_INTENT_REQUEST_ARTICLE_ID", articleId)
        intent.putExtra("SHARED_INTENT_REQUEST_ARTICLE_ISSUER", issuer)
        intent.putExtra("SHARED_INTENT_REQUEST_ARTICLE_TITLE", title)
        intent.putExtra("SHARED_INTENT_REQUEST_ARTICLE_URL", url)
        intent.putExtra("SHARED_INTENT_REQUEST_FEED_ID", articlesFeedIds[appWidgetId])
        context.sendBroadcast(intent)
    }

    fun clearCache(context: Context) {
        WidgetDataManager.recycleBitmaps()
    }

    private fun createRequest(context: Context, actionRes: Int, requestId: String): Intent {
        val intent = Intent(context.getString(actionRes))
        // The explicit component sends the request only to that receiver class in this app's own
        // package.
        intent.component = ComponentName(context.packageName, WidgetConfig.requestDataReceiverClass)
        intent.putExtra("SHARED_INTENT_REQUEST_ID", requestId)
        intent.putExtra("SHARED_INTENT_ANSWER_PACKAGE", context.packageName)
        intent.putExtra("SHARED_INTENT_ANSWER_FULL_CLASS_NAME", NewsWidgetProvider::class.java.name)
        return intent
    }

    companion object {
        /**
         * lazy is synchronized by default, so the first access from any thread creates the single
         * instance.
         */
        val instance: WidgetLoader by lazy { WidgetLoader() }
    }
}
