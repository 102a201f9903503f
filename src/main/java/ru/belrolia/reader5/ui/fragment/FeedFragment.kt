/*
 * Shows one news feed's articles in a RecyclerView wrapped in a SwipeRefreshLayout, keyed by a
 * feed id kept in the fragment arguments. onCreateView registers the fragment on the EventBus,
 * builds the adapter with a linear or grid layout depending on screen size, shows stub data and
 * then starts a refresh. Loaded articles arrive as ArticleBundle events on the main thread; only
 * bundles whose feed id matches case-insensitively are reshaped and passed to the adapter.
 * onDestroyView unregisters from the bus and detaches the adapter and listeners, so events are
 * handled only between these two calls.
 */
package ru.belrolia.reader5.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ArticleLoader
import com.BaseFragment
import androidx.core.content.ContextCompat
import com.DisplayUtils
import de.greenrobot.event.EventBus
import ru.belrolia.reader5.adapter.FeedAdapter
import com.AppConfig
import com.NewsRefreshListener

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.ArticleShortBundle
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.NextPageItem
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader4.event.feed.SelectedNewsFragment
import ru.belrolia.reader4.event.feed.SetNewsToStart
import ru.belrolia.reader4.event.settings.DoResetStyle
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.adapter.NewsAdapter
import ru.belrolia.reader5.data.AnalyticsEndListItemNewsList
import ru.belrolia.reader5.data.broadcast.Broadcast
import ru.belrolia.reader5.data.search.TagsSearchCache
import ru.belrolia.reader5.decorator.GridDecoration
import ru.belrolia.reader5.interfaces.IArticlesActivityRunner
import ru.belrolia.reader5.ui.utils.GridSpanSizeLookup
import ru.belrolia.reader5.util.StubDataGenerator

class FeedFragment : BaseFragment() {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSwipeContainer: SwipeRefreshLayout
    private lateinit var mAdapter: NewsAdapter
    private lateinit var mSwipeListener: NewsRefreshListener
    /**
     * Copy of the last non-empty article list received, taken before the grouped block, end item
     * and pinned tags are inserted; exposed read-only through articles.
     */
    private var mArticles: ArrayList<IArticle>? = null
    /**
     * Read from the arguments in onCreate and compared case-insensitively with event feed ids;
     * several handlers use !! on it, so a fragment created without a feed id throws once a
     * matching event path runs.
     */
    private var newsFeedId: String? = null
    var currentFeed: Feed? = null
        private set
    /**
     * Set to this fragment's hashCode in onCreateView and passed to every NewsRefreshListener,
     * including the one changeFeedId creates.
     */
    private var mToken = 0
    val articles: ArrayList<IArticle>?
        get() = mArticles

    /**
     * Runs doBugWorkAround first because that method dereferences the attached adapter with !!,
     * which must happen before the adapter is set to null below.
     */
    private fun clearAll() {
        doBugWorkAround()
        val adapter = mRecyclerView.adapter
        if (adapter is FeedAdapter) {
            adapter.clearAll()
        }
        mRecyclerView.adapter = null
        mRecyclerView.removeAllViews()
        mSwipeContainer.isRefreshing = false
        mSwipeContainer.setOnRefreshListener(null)
        mSwipeContainer.removeAllViews()
    }

    /**
     * Stops any fling, empties the recycled view pool, clears the data if the attached adapter is
     * a FeedAdapter, then notifies the adapter; throws if no adapter is attached.
     */
    private fun doBugWorkAround() {
        mRecyclerView.stopScroll()
        mRecyclerView.recycledViewPool.clear()
        val adapter = mRecyclerView.adapter
        if (adapter is FeedAdapter) {
            adapter.clearData()
        }
        mRecyclerView.adapter!!.notifyDataSetChanged()
    }

    private fun updateThemeImpl() {
        // the theme value is read but not applied; the adapter is only required to be initialized
        ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        mAdapter
    }

    /**
     * Needs the view to exist, since mSwipeContainer and mAdapter are lateinit fields assigned in
     * onCreateView. The id is written back into the arguments so that a recreated fragment reads
     * the new id in onCreate; no reload is started here.
     */
    fun changeFeedId(pFeedId: String) {
        newsFeedId = pFeedId
        requireArguments().putString("feedId", newsFeedId)
        mSwipeListener = NewsRefreshListener(newsFeedId!!, mToken)
        mSwipeContainer.setOnRefreshListener(mSwipeListener)
        currentFeed = AppConfig.findFeedById(newsFeedId!!)
        mAdapter.setFeedId(newsFeedId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newsFeedId = requireArguments().getString("feedId")
        // Integer division shared by all instances through the companion: a screen width of 1000
        // over a column width of 300 gives 3 columns, and a width below the column width gives 0.
        numberColumns = DisplayUtils.getScreenWidthInDpi() / columnsWidthTablet
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mToken = hashCode()
        // The guard avoids registering twice, which the greenrobot EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val view = inflater.inflate(R.layout.fragment_feed, container, false)
        mSwipeContainer = view.findViewById(R.id.feed_swipe_container)
        mSwipeContainer.setColorSchemeResources(R.color.primary, R.color.primary)
        // The spinner comes to rest a quarter of the screen height down.
        mSwipeContainer.setProgressViewOffset(
            false,
            0,
            DisplayUtils.getScreenHeight() / 4
        )
        // Falls back to an empty id when the arguments carry no feed id.
        mSwipeListener = NewsRefreshListener(
            if (newsFeedId != null) newsFeedId!! else "",
            mToken
        )
        mSwipeContainer.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(), R.color.stroke
            )
        )
        mSwipeContainer.setOnRefreshListener(mSwipeListener)
        mRecyclerView = view.findViewById(R.id.feed_news_list)
        mRecyclerView.setHasFixedSize(true)
        mAdapter = NewsAdapter(activity as Context, object : ArticleClickListener {
            override fun onClick(articleShort: ArticleShort) {
                // Clicks are forwarded only when the host activity implements
                // IArticlesActivityRunner; currentFeed!! throws if no feed was found for the id.
                if (getActivity() is IArticlesActivityRunner) {
                    (getActivity() as IArticlesActivityRunner?)!!.runArticlesActivity(
                        articleShort,
                        currentFeed!!
                    )
                }
            }

            override fun onClickBroadcast(
                pBroadCast: Broadcast,
                isArticles: Boolean,
                isFromBroadQuotes: Boolean
            ) {
            }
        })
        // Small screens get a single-column list; other screens get a grid of numberColumns spans
        // whose span lookup and spacing both consult the adapter.
        if (DisplayUtils.isSmallScreen()) {
            mRecyclerView.setLayoutManager(LinearLayoutManager(activity as Context))
        } else {
            val gridLayoutManager = GridLayoutManager(
                activity as Context,
                numberColumns,
                RecyclerView.VERTICAL,
                false
            )
            gridLayoutManager.spanSizeLookup =
                GridSpanSizeLookup(mAdapter, numberColumns)
            val spaceInDP = DisplayUtils.getSpaceInDP(2)
            DisplayUtils.getSpaceInDP(4)
            mRecyclerView.layoutManager = gridLayoutManager
            mRecyclerView.addItemDecoration(GridDecoration(numberColumns, mAdapter))
        }
        mAdapter.setFeedId(newsFeedId)
        val scrollListener = object : RecyclerView.OnScrollListener() {}
        mRecyclerView.addOnScrollListener(scrollListener)
        // Stable ids must be set before setAdapter, because RecyclerView refuses this change once
        // the adapter has observers.
        mAdapter.setHasStableIds(true)
        mRecyclerView.setAdapter(mAdapter)
        // Placeholder content stays visible until the first matching ArticleBundle replaces it.
        val s = StubDataGenerator.instance.generate()
        mAdapter.setData(s, false)
        // Posted so that it runs after the view is attached; calling onRefresh directly starts the
        // load, because changing isRefreshing in code does not call the listener.
        view.post {
            mSwipeContainer.isRefreshing = false
            mSwipeListener.onRefresh()
        }
        return view
    }

    /**
     * Unregistering before clearAll keeps bus events from reaching views that are being torn down.
     */
    override fun onDestroyView() {
        StringBuilder().append("onDestroyView():").append(this)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        clearAll()
        super.onDestroyView()
    }

    /**
     * For another feed's selection this only resets the list; for this feed it shows the spinner
     * and starts loading.
     */
    fun onEventMainThread(event: SelectedNewsFragment?) {
        if (event == null) return
        ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0)
        if (!event.feedId.equals(newsFeedId!!, true)) {
            doBugWorkAround()
            return
        }
        if (!mSwipeContainer.isRefreshing) {
            mSwipeContainer.isRefreshing = true
        }
        // The load runs on a separate thread so the main thread is not held by showFeed.
        object : Thread() {
            override fun run() {
                super.run()
                // The mode passed to showFeed is 1 while auto update is on (the default) and 2
                // when it is off.
                var autoUpdateVal = 1
                if (!ApiEngineHelper.getInstance().getBooleanValue("settings_auto_update", true)) {
                    autoUpdateVal = 2
                }
                ArticleLoader.getInstance().showFeed(newsFeedId!!, autoUpdateVal)
            }
        }.start()
    }

    override fun onResume() {
        super.onResume()
        // Resolves the feed lazily if it was not found earlier, for example before changeFeedId or
        // after recreation.
        if (currentFeed == null && !TextUtils.isEmpty(newsFeedId)) {
            currentFeed = AppConfig.findFeedById(newsFeedId!!)
        }
        if (mRecyclerView.adapter != null) {
            mRecyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    fun onEventMainThread(pinnedTagsEvent: UpdatePinnedTagsEvent) {
        if (pinnedTagsEvent.addTag) {
            mAdapter.addPinnedTag(pinnedTagsEvent.tagItem)
        } else {
            mAdapter.removePinnedTag(pinnedTagsEvent.tagItem)
        }
    }

    /**
     * Mutates articleBundle.list in place: grouping, end item and pinned tags are applied to that
     * same list before it goes to the adapter.
     */
    fun onEventMainThread(articleBundle: ArticleBundle?) {
        if (articleBundle == null) return
        if (TextUtils.isEmpty(articleBundle.feedId)) {
            return
        }
        if (!articleBundle.feedId.equals(newsFeedId!!, true)) {
            return
        }
        // The spinner stops for any matching bundle, even an empty one, whose data is then left
        // unchanged.
        if (mSwipeContainer.isRefreshing) {
            mSwipeContainer.isRefreshing = false
        }
        if (articleBundle.list != null && !articleBundle.list.isEmpty()) {
            mArticles = ArrayList(articleBundle.list)
            if (!DisplayUtils.isSmallScreen()) {
                // On larger screens the "daynews" feed moves each ArticleShort whose block id is
                // "sys_main_new" into one ArticleShortBundle at index 0, so [A(main), B, C(main),
                // D] becomes [bundle{A, C}, B, D]; iterator.remove allows removal while walking
                // the list.
                if ("daynews".equals(newsFeedId!!, true)) {
                    val bundle = ArticleShortBundle()
                    val iterator: MutableIterator<IArticle> = articleBundle.list.iterator()
                    while (iterator.hasNext()) {
                        val item: IArticle = iterator.next()
                        if (item !is ArticleShort) continue
                        val iArticle: ArticleShort = item
                        if (iArticle.block != null
                            && "sys_main_new".equals(iArticle.block.id, true)
                        ) {
                            iterator.remove()
                            bundle.addToBundle(iArticle)
                        }
                    }
                    if (!bundle.bundle.isEmpty()) {
                        articleBundle.list.add(0, bundle)
                    }
                }
            }
            // The list cannot be empty here, so the last index is valid; the end item is appended
            // only when no NextPageItem ends the list.
            if (articleBundle.list[articleBundle.list.size - 1] !is NextPageItem) {
                articleBundle.list.add(AnalyticsEndListItemNewsList())
            }
            val pinnedTagsWrapper = TagsSearchCache.getPinnedTags()
            if (pinnedTagsWrapper.tagsBodyItem != null) {
                // Pinned tags go at position 2, or at the end of a list holding fewer than two
                // items.
                articleBundle.list.add(minOf(2, articleBundle.list.size), pinnedTagsWrapper)
            }
            val aaList = articleBundle.list
            // isNextPage is passed on with the list so the adapter knows whether more pages
            // follow.
            mAdapter.setData(aaList, articleBundle.isNextPage)
        }
    }

    fun onEventMainThread(event: DoResetStyle) {
        updateThemeImpl()
    }

    /**
     * Jumps to the first item without animation.
     */
    fun onEventMainThread(event: SetNewsToStart) {
        mRecyclerView.scrollToPosition(0)
    }

    fun updateTheme() {
        updateThemeImpl()
    }

    override fun toString(): String {
        return "feedId:" + newsFeedId + ", " + super.toString()
    }

    companion object {
        /**
         * Computed once when the companion object is first used, then shared by every instance.
         */
        val columnsWidthTablet = DisplayUtils.getSpaceInDP(236)
        var numberColumns = 0

        /**
         * The id placed in the arguments here is what onCreate reads back.
         */
        fun newInstance(pFeedId: String): FeedFragment {
            val bundle = Bundle()
            bundle.putString("feedId", pFeedId)
            val fragment = FeedFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
