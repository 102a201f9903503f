package ru.belrolia.reader5.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.BaseFragment
import com.AppConfig
import com.ListOfArticlesBinding
import androidx.core.content.ContextCompat
import com.ProgramViewModel
import de.greenrobot.event.EventBus
import androidx.annotation.RequiresApi

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.belrolia.inosmi.search.view.Sp21SearchActivity
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter
import ru.belrolia.reader5.interfaces.IActionTopBar
import ru.belrolia.reader5.interfaces.IArticlesActivityRunner
import ru.belrolia.reader5.listener.ArticleListClickListener
import ru.belrolia.reader5.listener.FavoritesItemTouchHelperCallback
import ru.belrolia.reader5.listener.ToolbarBackOnClickListener
import ru.belrolia.reader5.observer.PageLoadingStateViewModelObserver
import ru.belrolia.reader5.observer.PageViewModelObserver
import ru.belrolia.reader5.ui.view.TryToReloadView
import ru.belrolia.reader5.ui.viewmodel.NewsViewModel

/**
 * display list of articles
 */

class ListOfArticlesFragment : BaseFragment(), IActionTopBar {
    private lateinit var binding: ListOfArticlesBinding
    private var llm: LinearLayoutManager? = null
    private var hasPinnedTags = false
    private var itemTouchHelper: ItemTouchHelper? = null
    private var newsFeedId: String? = null
    private var isFavorites = false
    private var isPopular = false
    private var mSwipeLayout: SwipeRefreshLayout? = null

    /**
     * Called to do initial creation of a fragment.
     *
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            newsFeedId = requireArguments().getString(BUNDLE_KEY_FEED_ID)
            hasPinnedTags = requireArguments().getBoolean(HAS_PINNED_TAGS_KEY)
            // Without arguments hasBackButton keeps its default of true. With arguments but no
            // key, getBoolean gives false.
            hasBackButton = requireArguments().getBoolean(HAS_BACK_BUTTON)
            isFavorites = requireArguments().getBoolean(IS_FAVORITES)
            isPopular = requireArguments().getBoolean(IS_POPULAR)
        }
        // A missing or empty id falls back to MAIN_FEED_ID, so newsFeedId is non-null from here
        // on. The later `!!` and `?.let` calls rely on this.
        if (newsFeedId.isNullOrEmpty()) {
            newsFeedId = MAIN_FEED_ID
        }
        setHasOptionsMenu(true)
    }

    private fun setupItemTouchHelper() {
        // No drag directions and left swipe only. This is attached just for favorites, letting
        // items be swiped away.
        val touchHelperCallback = FavoritesItemTouchHelperCallback(0, ItemTouchHelper.LEFT, listAdapter)
        itemTouchHelper = ItemTouchHelper(touchHelperCallback)
        itemTouchHelper!!.attachToRecyclerView(articlesList)
    }

    /**
     * Initialize the contents of the Activity's standard options menu.
     * You should place your menu items in to <var>menu</var>. For this method
     * to be called, you must have first called [.setHasOptionsMenu]. See
     * [Activity.onCreateOptionsMenu]
     * for more information.
     *
     * @param menu the options menu in which you place your items.
     * @see Fragment.setHasOptionsMenu
     * @see Fragment.onPrepareOptionsMenu
     * @see Activity.onCreateOptionsMenu
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The search action is offered only on screens without a back button.
        if (!hasBackButton) {
            inflater.inflate(R.menu.search_menu, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null.  This will be called between
     * [.onCreate] and [.onViewCreated].
     *
     *
     * A default View can be returned by calling [.Fragment(int)] in your
     * constructor. Otherwise, this method returns null.
     *
     *
     * It is recommended to **only** inflate the layout in this method and move
     * logic that operates on the returned View to [.onViewCreated].
     *
     *
     * If you return a View from here, you will later be called in
     * [.onDestroyView] when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // onCreateView runs again whenever the view is recreated, so the check avoids registering
        // twice. onDestroyView undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding = ListOfArticlesBinding.inflate(inflater)
        val toolbar = toolBar()

        if (!this.hasBackButton) {
            toolbar.navigationIcon = null
        } else {
            toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_back)
        }
        (context as AppCompatActivity).setSupportActionBar(binding.spCollapsingToolbar.toolbarSimple)
        // after setSupportActionBar, which sets the toolbar's own navigation listener
        toolbar.setNavigationOnClickListener(toolbarBackOnClickListener)

        //PROGRAM INFO
        viewModelProgram.getProgramModel().observe(viewLifecycleOwner) {

        }
        viewModelProgram.update()

        viewModel.newsModel.observe(viewLifecycleOwner) {
            val tabTitleView = binding.spCollapsingToolbar.toolbarSimple
                .findViewById<AppCompatTextView>(R.id.toolbar_title)
            // Title precedence: the tab title goes into the custom toolbar_title view, with the
            // toolbar's own title cleared so it does not show twice. Otherwise the tab title goes
            // on the toolbar, then toolbarTitle.
            if (tabTitleView != null && it.currentTabItem != null) {
                toolBar().title = ""
                tabTitleView.text = it.currentTabItem?.title
            } else if (it.currentTabItem != null) {
                toolBar().title = it.currentTabItem?.title
            } else if (null != it.toolbarTitle) {
                toolBar().title = it.toolbarTitle
            }
            toolBar().visibility = View.VISIBLE

            // Set after the branches above, so favorites always show their fixed title whatever
            // the model holds.
            if (isFavorites) {
                toolBar().title = getString(R.string.favorites_title)
            }

            // Any new model ends the pull-to-refresh spinner started by the refresh listener or
            // onTopTabAction.
            mSwipeLayout?.isRefreshing = false
        }
        return binding.root
    }

    /**
     * Called when the view previously created by [.onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [.onStop] and before [.onDestroy].  It is called
     * *regardless* of whether [.onCreateView]
     * returned a non-null view.  Internally it is called after the view's state has been saved but
     * before it has been removed from its parent.
     */

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // newsModel is observed both here in onCreateView and in onViewCreated. Both observers are
        // removed together with the loading-state one.
        viewModel.loadingState.removeObservers(viewLifecycleOwner)
        viewModel.newsModel.removeObservers(viewLifecycleOwner)

        super.onDestroyView()
    }


    /**
     * Receives pinned-tag changes while registered, between onCreateView and onDestroyView. It
     * relies on listAdapter having been set in onViewCreated.
     */
    fun onEventMainThread(pinnedTagsEvent: UpdatePinnedTagsEvent) {
        if (pinnedTagsEvent.addTag) {
            listAdapter!!.addPinnedTag(pinnedTagsEvent.tagItem)
        } else {
            listAdapter!!.removePinnedTag(pinnedTagsEvent.tagItem)
        }
    }

    /**
     * Called when an item in the option menu selected.
     *
     * @param item the selected item
     * @return true if the item was handled
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_open_search -> {
                view?.context?.apply {
                    startActivity(Intent(view?.context, Sp21SearchActivity::class.java))
                }
                return true
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTopTabAction(feedId: String) {
        // Calling viewModel.update does not show the refresh indicator by itself, so it is turned
        // on here. requireView throws if the view is gone.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        newsFeedId = feedId
        viewModel.update(feedId, hasPinnedTags)
    }

    var repeatView: TryToReloadView? = null
    var articlesList: RecyclerView? = null
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var feedTitle = ""
        if (null != newsFeedId) {
            val feed: Feed? = AppConfig.findFeedById(newsFeedId!!)
            feedTitle = feed?.title.orEmpty()
        }

        // The host activity must implement IArticlesActivityRunner; article clicks are routed
        // through it.
        val activityRunner = activity as IArticlesActivityRunner

        /**
         * a listener for the list of articles
         */
        val articlesListClickListener = ArticleListClickListener(activityRunner)

        listAdapter = ListOfArticlesAdapter(requireContext(), articlesListClickListener)
        listAdapter?.feedTitle = feedTitle
        listAdapter?.nextPageListener = nextPageListener
        listAdapter?.isFavorites = isFavorites
        listAdapter?.isPopular = isPopular

        articlesList = view.findViewById(R.id.articlesList)
        articlesList?.let {
            it.setHasFixedSize(true)
            // A new layout manager is created on each view creation, since a LinearLayoutManager
            // can belong to only one RecyclerView.
            llm = LinearLayoutManager(activity as Context)
            it.layoutManager = llm
            it.adapter = listAdapter
        }
        mSwipeLayout = view.findViewById(R.id.swipeLayout)
        repeatView = view.findViewById(R.id.articlesListRepeat)

        if (isFavorites) {
            setupItemTouchHelper()
        }

        viewModel.newsModel.observe(viewLifecycleOwner, PageViewModelObserver(articlesListClickListener, listAdapter))
        if (isFavorites) {
            // Favorites replace the feed id only after the title lookup above, so the adapter's
            // feed title comes from the id passed in arguments. The loading-state observer and
            // every later update then use "favorites".
            newsFeedId = "favorites"
        }
        viewModel.update(newsFeedId ?: "", hasPinnedTags)

        viewModel.loadingState.observe(
            viewLifecycleOwner, PageLoadingStateViewModelObserver(
                newsFeedId,
                listAdapter,
                binding.progressView,
                repeatView,
                mSwipeLayout
            )
        )

        // The same listener serves pull-to-refresh and the retry button below. It reloads the
        // current feed id, which onTopTabAction may have changed.
        val refreshListener = SwipeRefreshLayout.OnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
            newsFeedId?.let { viewModel.update(it, hasPinnedTags) }
        }
        mSwipeLayout!!.setOnRefreshListener(refreshListener)

        if (isFavorites) {
            repeatView?.displayFavoritesTexts()
        } else {
            // Retry hides the error view and shows the spinner before reloading. Favorites show
            // their own texts instead and get no retry action.
            repeatView?.setTryReloadClickListener {
                mSwipeLayout?.isRefreshing = true
                repeatView?.visibility = View.GONE
                refreshListener.onRefresh()
            }
            repeatView?.visibility = View.GONE
        }
    }

    /**
     * After a favorite is added or removed, reloads the current feed (for favorites, "favorites")
     * with the same pinned-tag flag.
     */
    fun onEventMainThread(event: FavoriteOperationFinishedEvent) {
        viewModel.update(newsFeedId!!, hasPinnedTags)
        listAdapter.itemCount
    }

    /**
     * click on the toolbar navigation (back) icon
     */
    private val toolbarBackOnClickListener = ToolbarBackOnClickListener()
    private val nextPageListener: View.OnClickListener by lazy {
        object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The loading row is shown before the next page is requested, so it is visible
                // while the request runs.
                listAdapter.startShowLoadNextPage()
                newsFeedId?.let {
                    viewModel.nextPage(it, hasPinnedTags)
                }
            }
        }
    }

    /**
     * whether the toolbar shows a back button (the search menu is shown only without it)
     */
    private var hasBackButton = true

    fun toolBar(): Toolbar {
        return binding.spCollapsingToolbar.toolbarSimple
    }

    override fun onResume() {
        super.onResume()
    }


    private val viewModel: NewsViewModel by viewModel()
    private val viewModelProgram: ProgramViewModel by viewModel()
    private lateinit var listAdapter: ListOfArticlesAdapter

    companion object {
        // argument key for the id of the feed
        const val BUNDLE_KEY_FEED_ID = "BUNDLE_KEY_FEED_ID"
        const val HAS_PINNED_TAGS_KEY = "HAS_PINNED_TAGS"
        const val HAS_BACK_BUTTON = "HAS_BACK_BUTTON"
        /**
         * Feed used when no feed id is passed in arguments.
         */
        const val MAIN_FEED_ID = "main"
        const val IS_FAVORITES = "IS_FAVORITES"
        const val IS_POPULAR = "IS_POPULAR"
        const val POPULAR_FEED_ID = "popular"
    }
}
