/*
 * Runs the article search screen. Text typed into the search box is debounced and passed to
 * doSearch, which checks the network, skips repeats of the last query and starts a background load
 * through ArticleLoader. Results come back as an ArticleBundle over EventBus in onEventMainThread,
 * where popular tags are added and the list is regrouped into a tags section and an articles
 * section for FeedAdapter. toggleProgress is called after each stage and decides which of the
 * progress, error, reload and history views are visible. All coroutines run on activityScope on
 * the main dispatcher and are cancelled in onDestroy.
 */
package ru.belrolia.inosmi.search.view

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.Sp21ActivitySearchBinding as ActivitySearchBinding
import com.ArticleLoader
import com.ArticlesHeaderItem
import com.AnalyticsEvent
import com.AnalyticsTracker
import androidx.core.content.ContextCompat
import com.QueryHistoryItemBinding
import com.SearchTagsTitleItem
import de.greenrobot.event.EventBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.belrolia.inosmi.search.viewmodel.InosmiSearchViewModel
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader5.activity.NavigationBaseActivity
import ru.belrolia.reader5.adapter.FeedAdapter
import ru.belrolia.reader5.data.SearchTagsArticle
import ru.belrolia.reader5.data.search.PopularTagsRetriever
import ru.belrolia.reader5.data.search.SearchCache
import ru.belrolia.reader5.data.search.TagsSearchCache
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.ui.view.ProgressViewBest
import ru.belrolia.reader5.util.ScreenUtils

class Sp21SearchActivity : NavigationBaseActivity() {

    /**
     * Assigned in onCreate; every view lookup in this class goes through it, so nothing may use it
     * before onCreate.
     */
    private lateinit var binding: ActivitySearchBinding

    /**
     * The SearchView's own close button, found in setupSearchView; it is hidden while the trimmed
     * text is empty.
     */
    var clearButton: View? = null
    /**
     * Holds submitted queries: filled in onQueryTextSubmit, read by refreshQueryHistoryList,
     * persisted in onStop.
     */
    private val queryCache = SearchCache(3, SearchCache.STORAGE_TYPE_QUERY)

    private var feedAdapter: FeedAdapter? = null
    private var llm: LinearLayoutManager? = null
    /**
     * Refreshed by every doSearch run; toggleProgress reads it to show the reload view instead of
     * the error view when offline.
     */
    var isNetwork = false

    /**
     * Set when doSearch starts a load, so onEventMainThread accepts the next bundle; cleared when
     * that bundle arrives.
     */
    private var searchSubmittedFlag: Boolean = false

    private val searchViewModel by viewModel<InosmiSearchViewModel>()

    private val popularTagsRetriever = PopularTagsRetriever()

    /**
     * Main dispatcher so coroutines can touch views directly; SupervisorJob so one failing child
     * does not cancel the others.
     */
    private val activityScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Focus is cleared before the keyboard is hidden; used by the touch listener on the results
     * list.
     */
    private fun hideKeys() {
        binding.searchView.also {
            it.clearFocus()
            ScreenUtils.hideKeyboard(it)
        }
    }

    /**
     * Last query that doSearch acted on while online; an identical later query is ignored until
     * the reload button resets this to "".
     */
    var lastQuery: String? = null
    private var queryThrottleJob: Job? = null
    /**
     * A non-empty query is debounced: each call cancels the pending job, then waits 1000 ms for
     * typed text or 0 ms for a submit. Typing "a", "ab", "abc" within a second cancels the first
     * two jobs, so only "abc" reaches doSearch, about one second after the last key. An empty
     * query skips the debounce and goes straight to doSearch.
     */
    private fun onSearch(query: String, submit: Boolean) {

        if (!TextUtils.isEmpty(query)) {
            if (queryThrottleJob != null) {
                queryThrottleJob!!.cancel()
            }

            // Debounce...
            queryThrottleJob = activityScope.launch {
                val debounceInterval = if (submit) 0L else 1000L
                delay(debounceInterval)
                // A job cancelled during delay ends with a CancellationException and never gets
                // here; the surviving job clears its own reference, so the next call has nothing
                // to cancel.
                if ((queryThrottleJob != null) && !queryThrottleJob!!.isCancelled) {
                    queryThrottleJob = null
                    doSearch(query, submit)
                }
            }
        } else {
            doSearch(query, submit)
        }

    }


    /**
     * Returns the live, untrimmed box text, or "" when it is null; queryStringIsOk and the tag
     * lookup read this rather than the query passed to doSearch.
     */
    fun query(): String {
        val q = binding.searchView.query
        return q?.toString() ?: ""
    }

    private fun setupSearchView(searchView: SearchView) {
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView.clearFocus()
        // Expanding the view makes the text field visible immediately instead of showing only the
        // search icon.
        searchView.isIconified = false

        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(componentName)
        )

        // Text changes toggle the clear button and run a debounced search. A submit searches at
        // once and records the trimmed query in history. Returning false from onQueryTextSubmit
        // lets SearchView carry out its default submit action as well.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextChange(s: String): Boolean {
                if (clearButton != null) {
                    clearButton!!.visibility =
                        if (TextUtils.isEmpty(s.trim())) View.GONE else View.VISIBLE
                }
                onSearch(s.trim(), false)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                onSearch(query.trim(), true)
                queryCache.putHistory(query.trim())
                return false
            }
        })

        // Returning true overrides SearchView's default close behavior, so the view is not cleared
        // and collapsed by it.
        searchView.setOnCloseListener { true }

        clearButton = searchView.findViewById(R.id.search_close_btn)
        // setQuery("", false) also fires onQueryTextChange with "", which reaches doSearch
        // directly; results are cleared here and toggleProgress brings back the history view.
        clearButton?.setOnClickListener {
            searchView.setQuery("", false)
            searchView.suggestionsAdapter = null
            feedAdapter?.clearData()
            toggleProgress(false)
        }

        clearButton?.visibility = View.GONE

        val srcText = searchView.findViewById<EditText>(R.id.search_src_text)
        // Caps the typed query at 40 characters.
        srcText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(40))

        // Tapping a collapsed view expands it again; an expanded view ignores the tap.
        searchView.setOnClickListener {
            if (!searchView.isIconified) return@setOnClickListener
            searchView.setIconified(false) }


    }


    /**
     * Runs on the main thread. Offline: results are cleared and toggleProgress(false) decides on
     * the reload view. Online with a new query: lastQuery is updated even if the query is too
     * short, results are cleared, and only when the live box holds 3 or more characters an
     * analytics event is sent and a load starts. A query equal to lastQuery leaves the current
     * results untouched.
     */
    private fun doSearch(query: String, submit: Boolean) {
        activityScope.launch {
            isNetwork = NetworkHelper.isInternetAvailable()
            if (!isNetwork) {
                if (feedAdapter != null) {
                    feedAdapter!!.clearData()
                }
                toggleProgress(false)
            } else if (lastQuery != query) {
                lastQuery = query
                if (feedAdapter != null) {
                    feedAdapter!!.clearData()
                }

                if (queryStringIsOk()) {
                    // Strips leading and trailing characters up to and including space, which
                    // covers control characters as well.
                    val trimmedQuery = query.trim { it <= ' ' }

                    var event = AnalyticsEvent.AnalyticsEventBuilder()
                        .putExtra("Query", "Sent")
                        .build()
                    AnalyticsTracker.getInstance().trackEvent(
                        ReaderApp.getInstance(),
                        "SearchScreen",
                        event
                    )

                    // The load runs on its own thread and its return value is not used; the
                    // results arrive later through onEventMainThread.
                    Thread {
                        ArticleLoader.getInstance().loadSearch(
                            trimmedQuery
                        )
                    }.start()

                    // Set before the progress view appears so the bundle from this load is
                    // accepted.
                    searchSubmittedFlag = true
                    toggleProgress(true)
                } else {
                    toggleProgress(false)
                }
            }
        }
    }

    /**
     * Under the de.greenrobot EventBus naming convention, a method named onEventMainThread is
     * delivered on the main thread. A bundle is taken only when a search was just started or the
     * adapter reports loadMoreCalledFlag; any other bundle is dropped.
     */
    fun onEventMainThread(articleBundle: ArticleBundle?) {
        synchronized(this) {
            if (!searchSubmittedFlag && (feedAdapter == null || !feedAdapter!!.loadMoreCalledFlag)) {
                return  // not our results...
            }

            if (searchSubmittedFlag) {
                searchSubmittedFlag = false
            }

            // Popular tags for the current box text are fetched on the IO dispatcher and, when
            // found, inserted at index 0 of the bundle's own list, which this changes in place.
            activityScope.launch {

                withContext(Dispatchers.IO) {
                    val searchTags = popularTagsRetriever.searchTags(query())
                    if (searchTags != null) articleBundle?.list?.add(0, SearchTagsArticle(searchTags))
                }

                val list = articleBundle?.list

                // The query is checked again because the user may have edited the box while the
                // load was running.
                if (queryStringIsOk() && list != null && !list.isEmpty()) {
                    if (list != null) {
                        val finalList = ArrayList<Any>()

                        // First and last SearchTagsArticle positions bound the tags section,
                        // copied inclusively after a SearchTagsTitleItem. Example: [Tags, A1, A2]
                        // gives start 0 and end 0, then the articles from the first ArticleShort,
                        // giving [Title, Tags, Header, A1, A2].
                        var indexStartTags = -1
                        for ((index, it) in list.withIndex()) {
                            if (it is SearchTagsArticle) {
                                indexStartTags = index
                                break
                            }
                        }

                        var indexEndTags = -1
                        for ((index, it) in list.withIndex().reversed()) {
                            if (it is SearchTagsArticle) {
                                indexEndTags = index
                                break
                            }
                        }

                        if (indexStartTags >= 0) {
                            finalList.add(SearchTagsTitleItem())
                            finalList.addAll(list.subList(indexStartTags, indexEndTags+1))
                        }

                        // Everything from the first ArticleShort to the end goes under an
                        // ArticlesHeaderItem; items before it that are not tags are left out.
                        var indexStartArticles = -1
                        for ((index, it) in list.withIndex()) {
                            if (it is ArticleShort) {
                                indexStartArticles = index
                                break
                            }
                        }

                        if (indexStartArticles >= 0) {
                            finalList.add(ArticlesHeaderItem())
                            finalList.addAll(list.subList(indexStartArticles, list.size))
                        }

                        feedAdapter?.setData(finalList)
                    }

                    // Runs after setData so articlesListIsEmpty sees the new item count.
                    toggleProgress(false)
                } else {
                    if (feedAdapter != null) {
                        feedAdapter!!.clearData()
                    }

                    toggleProgress(false)
                }
            }
        }

    }

    /**
     * True only when an adapter exists and has no items; with the adapter already released by
     * onDestroy it returns false.
     */
    private fun articlesListIsEmpty(): Boolean {
        var isEmpty = true

        if (null != feedAdapter && feedAdapter!!.itemCount <= 0) {
            return isEmpty
        }

        isEmpty = false

        return isEmpty
    }


    private fun clearSuggestionHistory() {
    }

    /**
     * At least 3 characters of untrimmed text, so "  a" passes.
     */
    private fun queryStringIsOk(): Boolean {
        return (!TextUtils.isEmpty(query())) && (query().length >= 3)
    }

    private fun showNoHistory(isShow: Boolean) {
        binding.emptyState.root.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds bottomLayout from the cache on each call; removeAllViews keeps entries from
     * doubling. Tapping an entry submits it, which runs an immediate search and records it again.
     * Returns true only when showing is allowed and at least one entry exists, and topLayout
     * follows that result.
     */
    private fun refreshQueryHistoryList(queryHistoryCanBeShown: Boolean): Boolean {
        var shouldBeShown = queryHistoryCanBeShown
        if (queryHistoryCanBeShown) {
            val inflater = LayoutInflater.from(this)
            binding.bottomLayout.removeAllViews()
            val queries: List<String> = queryCache.getHistory()
            for (query in queries) {
                val itemBinding = QueryHistoryItemBinding.inflate(inflater)
                itemBinding.queryText.text = query
                itemBinding.queryText.applyScaledFont(R.style.body)
                itemBinding.root.isClickable = true
                binding.bottomLayout.addView(itemBinding.root)
                itemBinding.root.setOnClickListener { binding.searchView.setQuery(query, true) }
            }
            shouldBeShown = (binding.bottomLayout.childCount > 0)
        }
        binding.topLayout.visibility = if (shouldBeShown) View.VISIBLE else View.GONE
        return shouldBeShown
    }


    /**
     * isHistory receives the result of refreshQueryHistoryList, so the empty state is shown only
     * when there is neither query history nor any original tags in TagsSearchCache.
     */
    private fun refreshTags(queryHistoryCanBeShown: Boolean, isHistory: Boolean) {

        val tagsList: LinearLayout = binding.tagsView

        if(!queryHistoryCanBeShown) {
            tagsList.visibility = View.GONE
            return
        }

        activityScope.launch {
            val getHistoryDef = withContext(Dispatchers.IO) {
                TagsSearchCache.getHistory()
            }
            if (!getHistoryDef.hasOriginalTags()) {
                showNoHistory(!isHistory)
            }
        }
    }

    /**
     * Does nothing unless the activity is resumed, which is why onResume calls it. With a valid
     * query and no results it shows the reload view when offline, otherwise the error state.
     * Example: online, "abc", zero results gives the error state, so errorIsNotShown is false and
     * the history view stays hidden.
     */
    private fun toggleProgress(isProgressShown: Boolean) {
        if (isResumedState) {
            if (isProgressShown) {
                binding.emptyState.root.visibility = View.GONE
                binding.errorState.root.visibility =  View.GONE
                binding.reloadView.visibility = View.GONE

            } else {
                if (queryStringIsOk()) {
                    if (articlesListIsEmpty() && !isNetwork) {
                        binding.emptyState.root.visibility = View.GONE
                        binding.errorState.root.visibility = View.GONE
                        binding.reloadView.visibility = View.VISIBLE
                    } else {
                        binding.emptyState.root.visibility = View.GONE
                        binding.errorState.root.visibility = if (articlesListIsEmpty()) View.VISIBLE else View.GONE
                        binding.reloadView.visibility = View.GONE
                    }

                } else {
                    binding.errorState.root.visibility = View.GONE
                    binding.reloadView.visibility = View.GONE
                }
            }
            val pb: ProgressViewBest = binding.resultsLayout.findViewById(R.id.loadingProgressView)
            pb.visibility =  if (isProgressShown) View.VISIBLE else View.GONE
            val errorIsNotShown =
                binding.errorState.root.visibility == View.GONE && binding.reloadView.visibility == View.GONE
            val isNeedToShowSearchHistory = articlesListIsEmpty() && !isProgressShown && errorIsNotShown
            // The empty state is hidden first; refreshTags may show it again once its IO lookup
            // finishes.
            showNoHistory(false)
            binding.scrollView.visibility = if (isNeedToShowSearchHistory) View.VISIBLE else View.GONE
            val queryHistoryCanBeShown: Boolean = refreshQueryHistoryList(isNeedToShowSearchHistory)
            refreshTags(isNeedToShowSearchHistory, queryHistoryCanBeShown)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is created before setupSearchView and the listeners, which all read views
        // from it.
        binding = ActivitySearchBinding.inflate(layoutInflater)

        binding.viewModel = searchViewModel

        setSupportActionBar(binding.toolbar)

        setContentView(binding.rootLayout)

        val searchView = binding.searchView
        setupSearchView(searchView)

        val hideKeys = View.OnTouchListener { v, _ ->
            hideKeys()
            v.performClick()

            false
        }

        // Resetting lastQuery makes doSearch treat the same text as new; the call bypasses the
        // debounce.
        val tryToReloadOnClickListener = View.OnClickListener {
            lastQuery = ""
            doSearch(query(), true)
        }

        binding.reloadView.setTryReloadClickListener(tryToReloadOnClickListener)
        // The listener returns false so the list still receives the touch and can scroll.
        binding.resultsList.setOnTouchListener(hideKeys)
        // The check prevents registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        feedAdapter = FeedAdapter(this, 10)
        feedAdapter!!.setSearch(true)
        feedAdapter!!.setHasStableIds(true)

        val feed = binding.resultsList
        feed.setHasFixedSize(true)
        feed.adapter = feedAdapter!!
        val context = feed.context
        llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        feed.layoutManager = llm

        // Specifies the text and fonts used in the actual search box.
        val srcText = binding.searchView.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        srcText.setTextColor(ContextCompat.getColor(this, R.color.label_primary))
        srcText.applyScaledFont(R.style.body)

        binding.emptyState.titleView.applyScaledFont(R.style.header_4)
        binding.emptyState.messageView.applyScaledFont(R.style.header_4)

        binding.errorState.header.applyScaledFont(R.style.header_4)
        binding.errorState.subtitle.applyScaledFont(R.style.subheader_r)

        binding.titleText.applyScaledFont(R.style.header_2)
    }

    /**
     * Unregisters from EventBus, releases the adapter and cancels activityScope, so pending
     * debounce and result coroutines stop before the views are destroyed.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (feedAdapter != null) {
            feedAdapter!!.close()
            feedAdapter = null
        }
        activityScope.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home item is consumed without further action.
            android.R.id.home -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        toggleProgress(false)
    }

    /**
     * Both histories are persisted whenever the screen stops.
     */
    override fun onStop() {
        super.onStop()

        clearSuggestionHistory()
        queryCache.saveHistory()
        TagsSearchCache.saveHistory()
    }

    fun onEventMainThread(pinnedTagsEvent: UpdatePinnedTagsEvent) {}
}
