/*
 * Builds the news list models for a feed on a background coroutine and hands them to a callback on
 * the main thread. getNewsModels either loads favorites, or resolves the feed and its section
 * tabs, shows a generated stub list, refreshes each articles block into the ApiEngineHelper cache
 * and then reads the cached blocks back into one list. That list gets publisher and importance
 * data, ad slots from insertAds and filtering in processArticles, which also records the feed's
 * NextPageItem. A later call with isNextPage uses that recorded item to fetch only the paged
 * block, so a first-page load of the feed must come first. lastResult keeps the last successful
 * model per feed so next-page failures can still return it.
 */
package ru.belrolia.reader5.repository.news

import android.text.TextUtils
import com.DisplayUtils
import com.ExtraParser
import com.FeedInfo
import com.AppConfig
import com.GsonFactories
import com.PublisherDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.belrolia.radioSp21.data.LoadingState
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader4.data.article.NextPageItem
import ru.belrolia.reader4.data.article.Publisher
import ru.belrolia.reader4.data.hs.Block
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.favorite.FavoriteBundle
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.data.ITopTab
import ru.belrolia.reader5.data.TopTabItem
import ru.belrolia.reader5.data.news.NewsDownloadItemModel
import ru.belrolia.reader5.data.news.NewsModel
import ru.belrolia.reader5.data.search.TagsSearchCache
import ru.belrolia.reader5.util.NewsAdapterAdsCache
import ru.belrolia.reader5.util.StubDataGenerator

/**
 * The next-page marker and last model per feed live in this instance, so a next-page call only
 * finds them when it goes to the same instance that loaded the first page.
 */
class NewsImpl : INewsRepository {
    companion object {

        /**
         * When true, the first-page path waits delayMs (100 ms) before it emits the stub list.
         */
        private const val IS_DELAY_EMULATION_ENABLED = false

        /**
         * Section id passed with the feed id to AppConfig.findFeedAndSection.
         */
        private const val CARD_SECTION_ID = "main-cards"
        /**
         * A section with this id, compared ignoring case, gets no toolbar title.
         */
        const val MAIN_LIST_SECTION_ID = "main"

        /**
         * Matched ignoring case; such a request skips the feed config and loads favorite articles
         * instead.
         */
        const val FAVORITES_ID = "favorites"

        /**
         * Matched case-sensitively; only for this feed are block title rows inserted and the
         * most-viewed and most-commented flags set.
         */
        private const val POPULAR_ID = "popular"
    }

    /**
     * Parent job of scope, so every coroutine started here is its child, including those switched
     * to IO or Main.
     */
    private val job = Job()

    /**
     * Default is only the base dispatcher; the launches below pass IO or Main explicitly.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Guards nextPageItems, which processArticles writes and the next-page branch reads, possibly
     * from different coroutines.
     */
    private val mutex = Mutex()

    /**
     * Last NextPageItem seen per feed id; it is replaced each time a processed list contains one
     * and is never removed.
     */
    private val nextPageItems: HashMap<String, NextPageItem?> = HashMap()

    /**
     * Written by sendPositiveCallback under its own monitor and read as the fallback model when a
     * next-page request fails.
     */
    private val lastResult: HashMap<String, NewsModel> = HashMap()

    /**
     * Rebuilds list in place with an ad wrapper before every source index that is a nonzero
     * multiple of 6. Example with 20 articles: wrappers go before items 6, 12 and 18, and their
     * cache keys are 7, 14 and 21, the 1-based position each wrapper takes in the new list.
     * isAdsEnabled only chooses the other ad id at multiples of 18; when it is false, those
     * indexes still get the id used at multiples of 6.
     */
    private fun insertAds(
        feedId: String,
        list: ArrayList<IArticle>,
        isAdsEnabled: Boolean
    ) {
        val listWithAds = ArrayList<IArticle>()

        for (i in list.indices) {
            // Index 0 is copied on its own because 0 % 6 == 0 would otherwise put an ad before the
            // first item.
            if (i == 0) {
                listWithAds.add(list[i])
                continue
            }

            if (isAdsEnabled && i % 18 == 0) {
                var isNew = false
                // Looked up by the position the wrapper is about to take, so reloading the same
                // feed reuses the cached wrapper object at the same slot until clearListAdsData
                // runs on the next first-page load.
                var nativeAdsWrapper = NewsAdapterAdsCache.getListAdsData(feedId, listWithAds.size + 1)
                if (nativeAdsWrapper == null) {
                    nativeAdsWrapper =
                        NativeAdsWrapper("adf-000000/0000000", null, null, System.currentTimeMillis())
                    isNew = true
                }
                nativeAdsWrapper.feedId = feedId
                listWithAds.add(nativeAdsWrapper)
                if (isNew) {
                    // Stored only when newly created; size after the add equals the size + 1 used
                    // for the lookup, so lookup and store share one key.
                    NewsAdapterAdsCache.addListAdsData(feedId, listWithAds.size, nativeAdsWrapper)
                }
            } else if (i % 6 == 0) {
                var isNew = false
                var nativeAdsWrapper = NewsAdapterAdsCache.getListAdsData(feedId, listWithAds.size + 1)
                if (nativeAdsWrapper == null) {
                    nativeAdsWrapper = NativeAdsWrapper("R-M-000000-0", null, null, System.currentTimeMillis())
                    isNew = true
                }
                nativeAdsWrapper.feedId = feedId
                listWithAds.add(nativeAdsWrapper)
                if (isNew) {
                    NewsAdapterAdsCache.addListAdsData(feedId, listWithAds.size, nativeAdsWrapper)
                }
            }
            // The source item always follows its ad slot, if any.
            listWithAds.add(list[i])
        }

        // Replaces the contents rather than the reference, so the caller's ArticleBundle list sees
        // the result.
        list.clear()
        list.addAll(listWithAds)
    }

    /**
     * Fills derived fields on each ArticleShort: isImportant from extra, and publisher parsed with
     * the given Gson from the JSON in publisherStr. Other item types are left alone, and a parse
     * failure is swallowed without assigning publisher.
     */
    private fun insertPublisherAndParseExtra(
        gson: Gson,
        list: ArrayList<IArticle>
    ) {
        for (item in list) {
            if (item is ArticleShort) {
                item.extra?.let { extra ->
                    item.isImportant = ExtraParser.parseImportant(extra)
                }
                item.publisherStr?.let { publisherString ->
                    try {
                        item.publisher = gson.fromJson(publisherString, Publisher::class.java)
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Flags every ArticleShort in the bundle from the block's display type; the comparison is
     * case-sensitive, and a null or any other value passes false for both flags.
     */
    private fun processPopular(selectedByUserId: String?, bundle2: ArticleBundle) {
        val isMostPopular: Boolean = "default-views".equals(selectedByUserId, false)
        val isMostCommented: Boolean = "default-comments".equals(selectedByUserId, false)
        for (parseArticle in bundle2.list) {
            if (parseArticle is ArticleShort) {
                parseArticle.setMostCommented(isMostCommented)
                parseArticle.setMostViewed(isMostPopular)
            }
        }
    }

    private fun sendPositiveCallback(
        model: NewsModel,
        feedId: String,
        callback: ICallbackNewsRepository
    ) {
        // Stored before the callback is posted, so a next-page failure that follows can fall back
        // to this model.
        synchronized(lastResult) { lastResult[feedId] = model }
        // Posted to Main without waiting; the IO coroutine carries on and ends.
        scope.launch(Dispatchers.Main) {
            callback.onResponse(LoadingState.success(), model)
        }
    }

    /**
     * The work is launched in scope rather than as a child of runBlocking, so runBlocking only
     * waits for the launch call, not for the loading. Every result, the stub list and each failure
     * arrive through callback on the Main dispatcher.
     */
    override fun getNewsModels(
        feedId: String,
        isNextPage: Boolean,
        hasPinnedTags: Boolean,
        callback: ICallbackNewsRepository
    ) {
        // Only used when IS_DELAY_EMULATION_ENABLED is true.
        val delayMs = 100L
        runBlocking {
            scope.launch(Dispatchers.IO) {
                // Favorites bypass tabs, stub list and paging; any result that is not a
                // FavoriteBundle is reported as a failure with an empty model.
                if (FAVORITES_ID.equals(feedId, true)) {
                    val bundle = FavoriteBundle()
                    val result =
                        ApiEngineHelper.getInstance().fetchFavoriteArticles(ReaderApp.getInstance(), bundle)
                    if (result !is FavoriteBundle) {
                        scope.launch(Dispatchers.Main) {
                            val error = RuntimeException("an article source is empty")
                            callback.onFailure(
                                LoadingState.failed(error.message), NewsModel(
                                    feed = null,
                                    sectionTitle = null,
                                    selectedTab = null,
                                    listTabs = arrayListOf(),
                                    listAbstractNews = arrayListOf()
                                ),
                                error
                            )
                        }
                        return@launch
                    }
                    // A bare Feed holding only the favorites id, so the model still carries a feed
                    // id.
                    val mainFeed = Feed().also { feed ->
                        feed.id = FAVORITES_ID
                    }
                    val model = NewsModel(
                        feed = mainFeed,
                        sectionTitle = null,
                        selectedTab = null,
                        listTabs = arrayListOf(),
                        listAbstractNews = result.list
                    )
                    sendPositiveCallback(model, feedId, callback)
                    return@launch
                }

                // These three are shared by every model built below, failure models included,
                // where resultArticles is still empty.
                val resultTabs = ArrayList<ITopTab>()
                val resultArticles = ArrayList<IArticle>()
                var selectedTab: ITopTab? = null
                val feedInfo: FeedInfo? = AppConfig.findFeedAndSection(
                    feedId, CARD_SECTION_ID
                )
                // One tab per feed of the found section; the tab whose id equals feedId, compared
                // case-sensitively, becomes selected, and if none matches selectedTab stays null.
                if (feedInfo?.section != null) {
                    if (feedInfo.section.feeds != null) {
                        for (feedItem in feedInfo.section.feeds!!) {
                            val tab = TopTabItem(
                                feedInfo.section.id!!,
                                feedItem.id,
                                feedItem.title
                            )
                            resultTabs.add(tab)
                            if (feedItem.id.equals(feedId, false)) {
                                selectedTab = tab
                            }
                        }
                    }
                }
                // The toolbar title is the section title unless the section is the main list or
                // was not found.
                val titleToolbar = if (!MAIN_LIST_SECTION_ID.equals(feedInfo?.section?.id, true)
                    && feedInfo?.section != null
                ) feedInfo.section.title else null
                // Only the first page shows a stub list and resets the ad slots; a next-page
                // request leaves the current list on screen.
                if (!isNextPage) {
                    if (IS_DELAY_EMULATION_ENABLED) {
                        delay(delayMs)
                    }
                    val stubList = StubDataGenerator.instance.generateListMode()
                    val modelStub = NewsModel(
                        feed = null,
                        sectionTitle = titleToolbar,
                        selectedTab = selectedTab,
                        listTabs = resultTabs,
                        listAbstractNews = stubList
                    )
                    // Delivered on Main like the other callbacks (the view model sets LiveData
                    // values), and awaited: a generated stub list with the tabs and title while
                    // the real data loads.
                    withContext(Dispatchers.Main) { callback.onResponse(LoadingState.running(), modelStub) }

                    // clear the ads caches
                    NewsAdapterAdsCache.clearListAdsData(feedId)
                }

                // The section lookup may already supply the feed; otherwise the handshake config
                // is restored and the feed looked up by id once more.
                var feed = feedInfo?.feed

                if (feed == null) {
                    AppConfig.restoreHandshake()
                    feed = AppConfig.findFeedById(feedId)
                }

                // Still missing after the retry: reported as a failure with tabs and title but no
                // articles.
                if (feed == null) {
                    scope.launch(Dispatchers.Main) {
                        val error = RuntimeException("the feed with id:[$feedId] wasn't found")
                        val model = NewsModel(
                            feed = null,
                            sectionTitle = titleToolbar,
                            selectedTab = selectedTab,
                            listTabs = resultTabs,
                            listAbstractNews = resultArticles
                        )
                        callback.onFailure(
                            LoadingState.failed(error.message), model, error
                        )
                    }
                    return@launch
                }

                // The returned source URL is the base for every block and next-page URL below; an
                // empty one ends the load with a failure.
                val sourceArticle = AppConfig.getSourceUrl(40)

                if (TextUtils.isEmpty(sourceArticle)) {
                    scope.launch(Dispatchers.Main) {
                        val error = RuntimeException("an article source is empty")
                        val model = NewsModel(
                            feed = null,
                            sectionTitle = titleToolbar,
                            selectedTab = selectedTab,
                            listTabs = resultTabs,
                            listAbstractNews = resultArticles
                        )
                        callback.onFailure(
                            LoadingState.failed(error.message), model, error
                        )
                    }
                    return@launch
                }

                // Resolved once and sent with every block request of this load.
                val userAgent =
                    WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))

                // Used only to parse publisherStr in insertPublisherAndParseExtra, with the
                // Publisher factory and deserializer registered.
                val gsonBuilder = GsonBuilder()
                gsonBuilder.setPrettyPrinting()
                gsonBuilder.registerTypeAdapterFactory(GsonFactories.createFactory(Publisher::class.java))
                gsonBuilder.registerTypeAdapter(Publisher::class.java, PublisherDeserializer())
                val gson = gsonBuilder.create()

                // First page: every articles block is refreshed from the network into the cache,
                // then read back from the cache in block order.
                if (!isNextPage) {
                    val bundlePage = ArticleBundle(feedId)
                    for (block in feed.blocks) { // fill
                        if (!"articles".equals(block.contentType, true)) {
                            continue
                        }
                        // A block-specific update URL is preferred; when it is empty, one is built
                        // from the block's query args.
                        var url: String? =
                            ApiEngineHelper.getInstance().getUpdateBlockUrl(sourceArticle!!, block.complexId)
                        if (TextUtils.isEmpty(url)) {
                            url = ApiEngineHelper.getInstance().getPreparedUrl(
                                sourceArticle, block.dataUrlQueryArgs.names, block.dataUrlQueryArgs.values
                            )
                        }

                        // A failed response is not fatal: the block is still read from the cache
                        // below, so whatever the cache holds for it is shown.
                        val resultBundle = NetworkWrapper.getArticlesResult(url!!, userAgent)
                        if (NetworkHelper.isSuccessful(resultBundle.responseCode)) {
                            // Always 1 here, since this branch runs only when isNextPage is false;
                            // the next-page path passes 3.
                            val mode = if (isNextPage) 3 else 1
                            val result: Int = ApiEngineHelper.getInstance().updateBlockData(
                                block.complexId,
                                block.sectionId,
                                block.feedId,
                                block.id,
                                block.intSortBy,
                                block.sortDir, block.limit, block.title, resultBundle.result, mode
                            )
                        }
                        val bundle = ApiEngineHelper.getInstance().getShortArticlesFromCache(block.complexId)
                        if (bundle != null && bundle.list != null) {
                            val listAbstractNews = bundle.list
                            if (!listAbstractNews.isEmpty()) {
                                // For the popular feed each non-empty block gets its flags set
                                // and, when it has a title, a title row before its articles.
                                if (POPULAR_ID.equals(feedId, false)) {
                                    processPopular(block.style?.displayType, bundle)
                                    if (!block.title.isNullOrEmpty()) {
                                        val itemModel = NewsBlockTitleItem(block.title!!)
                                        bundlePage.list.add(itemModel)
                                    }
                                }
                                bundlePage.list.addAll(bundle.list)
                            }
                        }
                    }

                    insertPublisherAndParseExtra(gson, bundlePage.list)

                    // Ad positions count every item, including title rows and any NextPageItem,
                    // not only articles.
                    insertAds(feedId, bundlePage.list, DisplayUtils.isAdsEnabled())

                    // Besides building the model, this records the feed's NextPageItem that a
                    // later next-page call depends on.
                    val model = processArticles(
                        feed, bundlePage, titleToolbar, selectedTab, resultTabs, resultArticles, hasPinnedTags
                    )

                    sendPositiveCallback(model, feedId, callback)

                } else {
                    // Next page: the recorded NextPageItem names the block to page, and its URL is
                    // built under the same lock processArticles writes with.
                    var url: String? = null
                    var complexId: String? = null
                    mutex.withLock {
                        val nextPageItem = nextPageItems[feedId]
                        if (nextPageItem != null) {
                            url = ApiEngineHelper.getInstance().getNextPageBlockUrl(
                                sourceArticle!!, nextPageItem.complexId
                            )
                            complexId = nextPageItem.complexId
                        }
                    }

                    // No NextPageItem recorded for this feed: a failure that returns the last
                    // successful model when there is one, so the shown list is kept.
                    if (complexId.isNullOrEmpty()) {
                        scope.launch(Dispatchers.Main) {
                            val error = RuntimeException("no complex  id")
                            val model = synchronized(lastResult) { lastResult[feedId] } ?: NewsModel(
                                feed = null,
                                sectionTitle = titleToolbar,
                                selectedTab = selectedTab,
                                listTabs = resultTabs,
                                listAbstractNews = resultArticles
                            )
                            callback.onFailure(
                                LoadingState.failed(error.message), model, error
                            )
                        }
                        return@launch
                    }

                    var updatedBlock: Block? = null
                    // Finds the block with that complex id, ignoring case; if several match, the
                    // last one wins.
                    for (block in feed.blocks) { // fill
                        if (block != null && complexId.equals(block.complexId, true)) {
                            updatedBlock = block
                        }
                    }

                    if (updatedBlock == null) {
                        scope.launch(Dispatchers.Main) {
                            val error = RuntimeException("updated block:$complexId is not found")
                            val model = synchronized(lastResult) { lastResult[feedId] } ?: NewsModel(
                                feed = null,
                                sectionTitle = titleToolbar,
                                selectedTab = selectedTab,
                                listTabs = resultTabs,
                                listAbstractNews = resultArticles
                            )
                            callback.onFailure(
                                LoadingState.failed(error.message), model, error
                            )
                        }
                        return@launch
                    }

                    // Reached when getNextPageBlockUrl returned an empty value for a block that
                    // was found.
                    if (TextUtils.isEmpty(url)) {
                        scope.launch(Dispatchers.Main) {
                            val error = RuntimeException("url is empty")
                            val model = synchronized(lastResult) { lastResult[feedId] } ?: NewsModel(
                                feed = null,
                                sectionTitle = titleToolbar,
                                selectedTab = selectedTab,
                                listTabs = resultTabs,
                                listAbstractNews = resultArticles
                            )
                            callback.onFailure(
                                LoadingState.failed(error.message), model, error
                            )
                        }
                        return@launch
                    }

                    // Only the paged block is fetched, with mode 3; on a failed response the cache
                    // is read as it stands.
                    val resultBundle = NetworkWrapper.getArticlesResult(url!!, userAgent)
                    if (NetworkHelper.isSuccessful(resultBundle.responseCode)) {
                        val result: Int = ApiEngineHelper.getInstance().updateBlockData(
                            updatedBlock.complexId,
                            updatedBlock.sectionId,
                            updatedBlock.feedId,
                            updatedBlock.id,
                            updatedBlock.intSortBy,
                            updatedBlock.sortDir,
                            updatedBlock.limit,
                            updatedBlock.title,
                            resultBundle.result,
                            3
                        )
                    }
                    // Rebuilt from the cache for every articles block, so the model holds every
                    // block's cached articles, not just the new page.
                    val bundlePage = ArticleBundle(feedId)
                    for (block in feed.blocks) { // fill
                        if (!"articles".equals(block.contentType, true)) {
                            continue
                        }
                        val bundle = ApiEngineHelper.getInstance().getShortArticlesFromCache(block.complexId)
                        if (bundle != null && bundle.list != null) {
                            val listAbstractNews = bundle.list
                            if (!listAbstractNews.isEmpty()) {
                                if (POPULAR_ID.equals(feedId, false)) {
                                    processPopular(block.style?.displayType, bundle)
                                    if (!block.title.isNullOrEmpty()) {
                                        val itemModel = NewsBlockTitleItem(block.title!!)
                                        bundlePage.list.add(itemModel)
                                    }
                                }
                                bundlePage.list.addAll(bundle.list)
                            }
                        }
                    }

                    insertPublisherAndParseExtra(gson, bundlePage.list)

                    insertAds(feedId, bundlePage.list, DisplayUtils.isAdsEnabled())

                    val model = processArticles(
                        feed, bundlePage, titleToolbar, selectedTab, resultTabs, resultArticles, hasPinnedTags
                    )

                    sendPositiveCallback(model, feedId, callback)
                }
            }
        }
    }

    /**
     * Copies bundlePage into resultArticles: each NextPageItem is recorded for the feed and shown
     * as a NewsDownloadItemModel keyed by its hash code, ad wrappers and title rows pass through,
     * an ArticleShort without id, title or url is dropped, and any other item type is dropped too.
     */
    private suspend fun processArticles(
        feed: Feed,
        bundlePage: ArticleBundle,
        titleToolbar: String?,
        selectedTab: ITopTab?,
        resultTabs: MutableList<ITopTab>,
        resultArticles: MutableList<IArticle>,
        hasPinnedTags: Boolean
    ): NewsModel {
        for (article in bundlePage.list) {
            when (article) {
                is NextPageItem -> {
                    // With several NextPageItems in one list, the last one stays recorded, so the
                    // next page continues that block.
                    mutex.withLock {
                        nextPageItems[feed.id] = article
                    }
                    resultArticles.add(NewsDownloadItemModel(feed.id, article.hashCode()))
                }
                is NativeAdsWrapper -> {
                    resultArticles.add(article)
                }
                is NewsBlockTitleItem -> {
                    resultArticles.add(article)
                }
                is ArticleShort -> {
                    if (article.id.isNullOrEmpty()) continue
                    if (article.title.isNullOrEmpty()) continue
                    if (article.url.isNullOrEmpty()) continue
                    if (article.url.isNullOrEmpty()) continue
                    resultArticles.add(article)
                }
            }
        }

        // Pinned tags go in at index 1, right after the first item, only when the tags page has a
        // body and the list is not empty; add(1, ...) on an empty list would throw.
        if (hasPinnedTags) {
            val tagsPage = TagsSearchCache.getPinnedTags()
            if (tagsPage.tagsBodyItem != null && resultArticles.isNotEmpty()) {
                resultArticles.add(1, tagsPage)
            }
        }
        val model = NewsModel(
            feed = feed,
            sectionTitle = titleToolbar,
            selectedTab = selectedTab,
            listTabs = resultTabs,
            listAbstractNews = resultArticles
        )
        return model
    }
}
