/*
 * Drives a home-screen news widget from broadcasts: onReceive dispatches on the intent action to
 * launch apps, open articles, start feed or article loads through WidgetLoader, and store replies
 * parsed from shared intents in WidgetDataManager and WidgetPrefs. Nearly every path ends in
 * buildWidgetViews, which reads the loading state and the theme and transparency settings and
 * pushes a full RemoteViews to AppWidgetManager. Per-widget state lives in those singletons, keyed
 * by app widget id, while the companion-level forceRefresh flag lets a reply force the list to
 * reload. Click targets are PendingIntents built by createActionIntent that broadcast back into
 * this provider.
 */
package com

import android.annotation.TargetApi
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import ru.belrolia.widget.data.WidgetDataManager
import ru.belrolia.reader.R

class NewsWidgetProvider : AppWidgetProvider() {

    /**
     * Last loading state pushed by this instance; buildWidgetViews compares against it to decide
     * whether the list must reload, and unlike forceRefresh it is not shared between instances.
     */
    var loadingState = false
    override fun onReceive(context: Context, intent: Intent) {
        // Exceptions from the base dispatch are swallowed so the custom action handling below
        // still runs.
        try {
            super.onReceive(context, intent)
        } catch (ex: Exception) {
        }
        // Falls back to INVALID_APPWIDGET_ID when the broadcast carries no widget id; the ARTICLES
        // branch may replace it with the reply's request id.
        var appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (ACTION_RUN_CLICK == intent.action) {
            WidgetSizes.launchPackage(context, WidgetConfig.getPackageName())
            val wid = appWidgetId
            // The copy into a val pins the id for the lambda; after 2000 ms on this thread's
            // looper the widget is marked loading and reset.
            Handler().postDelayed({
                WidgetLoader.instance.markLoading(wid)
                resetWidget(context, wid)
            }, 2000)
        } else if (ACTION_INSTALL_CLICK == intent.action) {
            resetWidget(context, appWidgetId)
        } else if (ACTION_ARTICLE_SELECTED == intent.action) {
            val articleId = intent.getStringExtra("article_id")
            // A missing article_id ends handling; the fixed default id launches an app package
            // instead of opening an article.
            if(articleId != null){
                if(articleId == "default_ria_item_id") {
                    WidgetSizes.launchPackage(AppHolder.instance!!, "ru.ria.ria")
                }else{
                    // All three extras must be present, since each !! throws on a missing one.
                    val articleTitle = intent.getStringExtra("article_title")!!
                    val articleIssuer = intent.getStringExtra("article_issuer")!!
                    val articleUrl = intent.getStringExtra("article_url")!!
                    WidgetLoader.instance.openArticle(context, articleId, articleIssuer, articleTitle, articleUrl, appWidgetId)
                }
            }
        } else if (ACTION_FEED_SELECTED == intent.action) {
            // Requires a selected feed for this widget; feed!! throws otherwise.
            val feed = WidgetDataManager.getSelectedFeed(appWidgetId)
            val article = WidgetLoader.instance
            article.loadArticles(context, feed!!.id, appWidgetId)
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == intent.action) {
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context.packageName, NewsWidgetProvider::class.java.name))
            for (id in ids) {
                // Both branches reset, so each widget of this provider is cleared and redrawn
                // whether or not it has a selected feed.
                if (WidgetDataManager.getSelectedFeed(id) != null) {
                    resetWidget(context, id)
                } else {
                    resetWidget(context, id)
                }
            }
        } else if (ACTION_SETTINGS_CLICK == intent.action) {
            // settings clicks are ignored here
        } else if (Intent.ACTION_USER_PRESENT == intent.action || Intent.ACTION_SCREEN_ON == intent.action || "refresh_widget" == intent.action) {
            // Views for every widget of this provider are rebuilt before the loader's cache is
            // cleared.
            updateAllWidgets(context)
            clearCache(context)
        } else if (ACTION_AUTO_SYNC_CLICK == intent.action) {
            val widgetLoader = WidgetLoader.instance
            // Marking loading first makes the later updateWidget show the progress bar instead of
            // the sync button.
            widgetLoader.markLoading(appWidgetId)
            val feed = WidgetDataManager.getSelectedFeed(appWidgetId)
            if (feed == null) {
                resetWidget(context, appWidgetId)
            } else {
                widgetLoader.loadArticles(context, feed.id, appWidgetId)
            }
            updateWidget(context, appWidgetId)
        }
        else {
            // Remaining actions are treated as shared-intent replies; one without a non-empty
            // request id and request type is ignored.
            if (TextUtils.isEmpty(intent.getStringExtra("SHARED_INTENT_REQUEST_ID"))) {
                return
            }
            if (intent.hasExtra("SHARED_INTENT_REQUEST_TYPE") == false) {
                return
            }
            val type = intent.getStringExtra("SHARED_INTENT_REQUEST_TYPE")
            if(TextUtils.isEmpty(type)){
                return;
            }
            if(StringUtils.equalsIgnoreCase("FEEDS", type, true)){
                val id = appWidgetId;
                // The feed-loading flag is cleared before parsing, so it is cleared even when the
                // reply is empty.
                WidgetLoader.instance.feedLoadingFlags().put(id, false);
                val feedsBundle = SharedIntentParser.parseFeedBundle(intent);
                if(feedsBundle == null || feedsBundle.feeds.isEmpty()){
                    // An empty or unparsable reply stamps feed time -1 on the bundle's request id,
                    // or on the broadcast's widget id when nothing was parsed, and redraws that
                    // widget.
                    val appWidgetId = feedsBundle?.requestId?.toInt() ?: id;
                    WidgetPrefs.instance.setFeedTime(appWidgetId, -1L);
                    updateWidget(context, appWidgetId)
                }else{
                    val feeds = feedsBundle!!.feeds;
                    // The new feeds replace the stored ones, and each widget that already has a
                    // selected feed starts loading its articles.
                    WidgetDataManager.replaceFeeds(feeds);
                    loadFeedsForAllWidgets(context)
                }
            }else if(StringUtils.equalsIgnoreCase("ARTICLES", type, true)){
                forceRefresh = false
                WidgetLoader.instance.markLoading(appWidgetId)
                val articlesBundle = SharedIntentParser.parseArticleBundle(intent);
                if(articlesBundle != null){
                    // A parsed reply names its target widget by requestId, which replaces the
                    // broadcast's widget id for the rest of this branch, including the final
                    // update.
                    appWidgetId = articlesBundle!!.requestId.toInt();
                    val articles = articlesBundle!!.articles;
                    WidgetLoader.instance.markLoading(appWidgetId)
                    // A successful reply stamps the current time as feed time; a failed parse
                    // stamps -1.
                    WidgetPrefs.instance.setFeedTime(appWidgetId, System.currentTimeMillis());
                    WidgetDataManager.updateArticles(articles, appWidgetId);
                }else{
                    WidgetPrefs.instance.setFeedTime(appWidgetId, -1L);
                }
                val id = appWidgetId;
                WidgetLoader.instance.articleLoadingFlags().put(id, false);
                // Makes the next buildWidgetViews reload the list even if the loading state it
                // remembers is unchanged.
                forceRefresh = true
                updateWidget(context, appWidgetId);
            }else{
                // Reached only for replies with a request id and a type other than FEEDS or
                // ARTICLES; a matching new-feed action clears widget data for id 0.
                if(context.resources.getString(R.string.shared_broadcast_new_feed_action) == intent.action){
                    val widLoader = WidgetLoader.instance
                    widLoader.clearWidgetData(context, 0);
                }
            }
        }
    }

    /**
     * Views are built for each requested widget before the base class handles the update.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            buildWidgetViews(context, appWidgetManager, appWidgetId)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * Feed time 0 and cleared loader data leave the widget empty, so its next build starts an
     * auto-sync when it is not loading.
     */
    private fun resetWidget(context: Context, appWidgetId: Int) {
        val widLoader = WidgetLoader.instance;
        WidgetPrefs.instance.setFeedTime(appWidgetId, 0L);
        widLoader.clearWidgetData(context, appWidgetId);
        updateWidget(context, appWidgetId)
    }

    private fun updateAllWidgets(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(ComponentName(context.packageName, NewsWidgetProvider::class.java.name))
        for (id in ids){
            buildWidgetViews(context, manager, id)
        }
    }

    private fun updateWidget(context: Context, appWidgetId: Int) {
        val manager = AppWidgetManager.getInstance(context)
        buildWidgetViews(context, manager, appWidgetId)
    }

    private fun loadFeedsForAllWidgets(context: Context){
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(ComponentName(context.packageName, NewsWidgetProvider::class.java.name))
        for (id in ids) {
            val feed = WidgetDataManager.getSelectedFeed(id)
            val widLoader = WidgetLoader.instance;
            if (feed != null) widLoader.loadArticles(context, feed.id, id)
        }
    }


    /**
     * Builds and pushes the complete view set for one widget; list rows, the sync button and the
     * run button all route back to onReceive through createActionIntent.
     */
    private fun buildWidgetViews(context: Context, manager: AppWidgetManager, appWidgetId: Int) {
        // Loading hides the sync button and shows the progress bar; otherwise the reverse.
        val isLoading = WidgetLoader.instance.isLoading(appWidgetId);
        val views = RemoteViews(context.packageName, R.layout.collection_widget);
        if(isLoading) {
            views.setViewVisibility(R.id.button_get_feeds, View.GONE)
            views.setViewVisibility(R.id.progress_get_feeds, View.VISIBLE)
        }
        else {
            views.setViewVisibility(R.id.button_get_feeds, View.VISIBLE)
            views.setViewVisibility(R.id.progress_get_feeds, View.GONE)
        }
        views.setPendingIntentTemplate(R.id.widget_list, createActionIntent(context, ACTION_ARTICLE_SELECTED, appWidgetId))
        views.setEmptyView(R.id.widget_list, R.id.widget_loading_view_id)
        val repository = AppHolder.instance!!.widgetRepository!!
        val darkTheme = !repository.getBoolean("WIDGET_SETTING_BLACK_SCHEME_KEY")
        // transparency is stored as a percentage, image alpha runs from 0 to 255
        val alpha = (255 * ((100.0f - repository.getFloat("WIDGET_SETTING_TRANSPARENCY_POSITION_KEY", 50.0).toFloat()) / 100.0f)).toInt();
        // darkTheme is true when the stored black-scheme flag is false; only the matching
        // background is shown and receives the alpha. The default 50 gives 255 * 0.5 = 127.5,
        // truncated to 127, while 0 gives 255 and 100 gives 0.
        views.setViewVisibility(R.id.bg_black, if (darkTheme) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.bg_white, if (darkTheme) View.GONE else View.VISIBLE)
        views.setInt(if (darkTheme) R.id.bg_black else R.id.bg_white, "setImageAlpha", alpha)
        // The text color is requested with the inverse of darkTheme and applied to both titles.
        val colorInt = WidgetPrefs.instance.getTextColor(context, !darkTheme);
        views.setTextColor(R.id.install_app_title, colorInt)
        views.setTextColor(R.id.run_app_title, colorInt);
        views.setOnClickPendingIntent(R.id.button_get_feeds, createActionIntent(context, ACTION_AUTO_SYNC_CLICK, appWidgetId))
        views.setOnClickPendingIntent(R.id.run_app, createActionIntent(context, ACTION_RUN_CLICK, appWidgetId))
        // The remote adapter is rebound on every push, since each RemoteViews replaces the
        // previous one.
        bindAdapterByUri(appWidgetId, context, views)
        // Each push carries the whole widget; only a change of loading state reloads the list.
        if(loadingState != isLoading || forceRefresh == true ) {
            // Either trigger is consumed here: forceRefresh is reset and the new loading state
            // remembered before any nested rebuild.
            forceRefresh = false
            loadingState = isLoading;
            if(WidgetDataManager.isArticlesEmpty(appWidgetId) && loadingState == false){
                // With no articles and nothing loading, a synthetic auto-sync click is handled at
                // once; it marks the widget loading, loads or resets, and re-enters
                // buildWidgetViews through updateWidget.
                onReceive(context, Intent(ACTION_AUTO_SYNC_CLICK).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
            }
            // Tells the list's remote adapter to reload its data for this widget.
            manager!!.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list)
        }
        // Articles are checked again after a possible sync; the run-app container appears only
        // while the list is empty.
        val isEmpty = WidgetDataManager.isArticlesEmpty(appWidgetId)
        views.setViewVisibility(R.id.run_app_container, if (isEmpty) View.VISIBLE else View.GONE)
        // Pushed last, so these views replace any nested push made by the synthetic sync above.
        manager!!.updateAppWidget(appWidgetId, views)
    }

    private fun clearCache(context: Context) {
        WidgetLoader.instance.clearCache(context)
    }

    companion object {

        var lastIntent: Intent?=null;
        const val ACTION_REFRESH_WIDGET = "android.appwidget.action.REFRESH_WIDGET"
        const val ACTION_ARTICLE_SELECTED = "android.appwidget.action.ARTICLE_SELECTED"
        /**
         * Shared by all provider instances; the ARTICLES reply sets it, and buildWidgetViews
         * consumes it.
         */
        var forceRefresh = false
        const val ACTION_FEED_SELECTED = "android.appwidget.action.FEED_SELECTED"
        const val ACTION_AUTO_SYNC_CLICK = "automaticWidgetSyncButtonClick"
        const val ACTION_SETTINGS_CLICK = "settingsButtonClick"
        const val ACTION_INSTALL_CLICK = "installButtonClick"
        const val ACTION_RUN_CLICK = "runButtonClick"

        /**
         * The widget id doubles as the request code, so each widget gets its own PendingIntent,
         * and FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
         */
        fun createActionIntent(context: Context?, action: String?, appWidgetId: Int): PendingIntent {
            val intent = Intent(context, NewsWidgetProvider::class.java)
            val bundle = Bundle()
            bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            intent.putExtras(bundle)
            intent.action = action
            var flags = PendingIntent.FLAG_UPDATE_CURRENT
            // From API 31 a mutability flag is required; a mutable template lets list rows merge
            // their fill-in extras into it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = flags or PendingIntent.FLAG_MUTABLE
            }
            try {
                return PendingIntent.getBroadcast(context, appWidgetId, intent, flags);
            } catch (ex: Exception) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags = PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
                } else {
                    flags = PendingIntent.FLAG_UPDATE_CURRENT
                }
                return PendingIntent.getBroadcast(context, appWidgetId, intent, flags);
            }
        }

        /**
         * Records the intent and replaces the widget's views with the bare layout, which drops all
         * bindings; failures are only printed.
         */
        private fun resetViews(appWidgetId: Int, intent: Intent?) {
            this.lastIntent = intent;
            try {
                val views = RemoteViews(AppHolder.instance!!.packageName, R.layout.collection_widget);
                AppWidgetManager.getInstance(AppHolder.instance).updateAppWidget(appWidgetId, views);
            } catch (ex: Exception) {
                ex.printStackTrace();
            }
        }

        /**
         * Encoding the widget id in the data URI, for example content:42 for id 42, makes the
         * intents of different widgets unequal, so each widget gets its own list factory; extras
         * alone would not tell them apart.
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private fun bindAdapterByUri(appWidgetId: Int, context: Context, views: RemoteViews) {
            val intent = Intent(context, WidgetListService::class.java);
            intent.data = Uri.fromParts("content", appWidgetId.toString(), null);
            views.setRemoteAdapter(R.id.widget_list, intent);
        }

        /**
         * Passes the id as an extra and uses the setRemoteAdapter overload that also takes the
         * widget id.
         */
        private fun bindAdapterById(appWidgetId: Int, context: Context, views: RemoteViews) {
            val intent = Intent(context, WidgetListService::class.java);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            views.setRemoteAdapter(appWidgetId, R.id.widget_list, intent);
        }
    }
}
