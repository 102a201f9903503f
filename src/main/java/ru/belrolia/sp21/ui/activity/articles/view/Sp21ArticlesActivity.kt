/*
 * Shows a feed's articles in a swipeable pager, or a single article or web page in one fragment
 * container, and keeps the favourite menu items, share items and bottom nav panel in step with the
 * article on screen. Startup either loads from the intent extras at once or first runs a state
 * task and waits for its matching BaseStateEvent. Article lists come from the restored cache, from
 * ArticleLoader by feed id, or later as a FavoriteBundle event. EventBus handlers only run between
 * onStart and onStop. The url, title, issuer and id getters read the single-article fragment first
 * and fall back to the pager's current article.
 */
package ru.belrolia.sp21.ui.activity.articles.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.ActivityStarter
import com.AppConfig
import com.ArticleLoader
import com.ArticlesCache
import com.AriaSendTask
import com.BackClickViewModel
import com.BrowserLauncher
import com.ClipboardHelper
import com.AnalyticsEvent
import com.AnalyticsTracker
import com.FavoriteOperationTask
import com.LoadStateTask
import com.Sp21ArticlesBinding
import de.greenrobot.event.EventBus

import java.util.ArrayList

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.BaseStateEvent
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader4.event.favorite.FavoriteBundle
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent
import ru.belrolia.reader.activity.CommentsActivity
import ru.belrolia.reader5.activity.NavigationBaseActivity
import ru.belrolia.reader5.adapter.ArticlePagerAdapter
import ru.belrolia.reader5.data.ArticleNavPanelState
import ru.belrolia.reader5.dialog.IncisionExpandedBottomSheetDialog
import ru.belrolia.reader5.fragment.FragmentOneArticle
import ru.belrolia.reader5.fragment.FragmentWebView
import ru.belrolia.reader5.settings.applyUserColorScheme
import ru.belrolia.reader5.settings.findFragment
import ru.belrolia.reader5.settings.replaceFragment
import ru.belrolia.reader5.ui.view.ArticleNavPanel
import ru.belrolia.reader5.util.IntentHelper

class Sp21ArticlesActivity : NavigationBaseActivity() {

    companion object {
        @JvmField
        val TAG: String = Sp21ArticlesActivity::class.java.simpleName

        fun getTag() = TAG
    }

    lateinit var binding: Sp21ArticlesBinding
    /**
     * Cached favourite flag for the shown article; updateMenu picks the add or remove item from
     * it, so it must be set before updateMenu runs.
     */
    var isFavorite: Boolean = false
    /**
     * Id of the article to open: the restored savedArticleId if any, else the intent's
     * "ArticleId"; it picks the start page and the favourites-list page.
     */
    @JvmField var articleId: String? = null
    var pagerAdapter: ArticlePagerAdapter? = null

    private var optionsMenu: Menu? = null
    private var savedArticleId: String? = null
    /**
     * Event instance created for the pending LoadStateTask; onEventMainThread(BaseStateEvent)
     * compares against it to ignore other events.
     */
    private var lastStateEvent: BaseStateEvent? = null
    /**
     * Read from the "article_parent_source" extra: 30 loads favourites asynchronously, 10 uses the
     * "search" feed, any other value needs a Feed extra.
     */
    private var articleParentSource = 0
    private var pendingScroll = false
    /**
     * List taken back from ArticlesCache by restoreState; when set, loadArticlesFromIntent uses it
     * instead of building the list again.
     */
    private var restoredArticles: ArrayList<IArticle>? = null

    private var incisionDialog: IncisionExpandedBottomSheetDialog? = null

    val viewModel: BackClickViewModel by viewModel()

    /**
     * Pager position last selected; -1 until onPageSelected or prepareArticles sets it, and
     * prepareArticles only looks up the article id while it is -1.
     */
    private var currentIndex = -1
    /**
     * Null when the pager's current item is not an ArticleFull, for example in single-article mode
     * where the pager is empty.
     */
    fun getCurrentArticle(): ArticleFull? = getArticleAt(binding.articlesPager.currentItem)


    /*Activty life cycle*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = Sp21ArticlesBinding.inflate(layoutInflater).apply {
            setViewModel(this@Sp21ArticlesActivity.viewModel)
        }
        setContentView(binding.root)
        applyUserColorScheme()
        setupToolbar()
        // Runs before the adapter exists, so it only fills savedArticleId and restoredArticles for
        // loadArticlesFromIntent to use.
        restoreState(savedInstanceState)
        binding.progressLayout.progressView.visibility = View.GONE
        pagerAdapter = ArticlePagerAdapter(supportFragmentManager)
        binding.articlesPager.run {
            adapter = pagerAdapter
            // Keeps one page on each side of the current one alive.
            offscreenPageLimit = 1
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    currentIndex = position
                    // Every page change refreshes the favourite state, menu and nav panel for the
                    // new article.
                    loadCurrentArticle()
                    setShareMenuVisible(getArticleAt(position) != null)
                    if (pendingScroll) {
                        pendingScroll = false
                    }
                }
            })
        }
        showProgress(true)
        // With a handshake, loading starts at once; otherwise the state task runs first and
        // loading waits for its BaseStateEvent.
        if (AppConfig.hasHandshake()) {
            loadArticlesFromIntent()
        } else {
            lastStateEvent = BaseStateEvent()
            LoadStateTask(lastStateEvent).execute(LoadStateTask::class.java.simpleName, null as Void?)
        }

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_article, menu)
        optionsMenu = menu
        updateMenu()
        // A web page has no article url to share, open or copy.
        setShareMenuVisible(intent?.extras?.containsKey("is_web_article") != true)
        return true
    }

    fun onEventMainThread(event: BaseStateEvent) {

        // Only the event object this activity created passes; other state events on the bus return
        // here.
        if (lastStateEvent != event) return

        showProgress(false)

        // Only status code 2 goes on to load; any other code leaves the screen with progress
        // hidden and no articles.
        if (lastStateEvent!!.statusCode == 2) {
            loadArticlesFromIntent()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_article_share -> {
                // No url means the click is consumed and nothing is shared.
                val articleUrl = getArticleUrl() ?: return true
                val articleId = getArticleId()
                // Analytics are sent only for a non-empty id, but sharing goes ahead either way.
                if (!articleId.isNullOrEmpty()) {
                    val bld = AnalyticsEvent.AnalyticsEventBuilder().putExtra("ArticleShared", articleId)
                    AnalyticsTracker.getInstance().trackEvent(
                        ReaderApp.getInstance(),
                        "ArticleScreen",
                        bld.build()
                    )
                }

                val title = this.getArticleTitle()
                IntentHelper.startShareIntentWithoutActivity(this, title ?: "", articleUrl)
            }
            R.id.action_open_in_web -> {
                val articleUrl = getArticleUrl() ?: return true
                BrowserLauncher.openUrl(this, articleUrl)
            }
            // Both items go to toggleFavorite, which checks the stored favourite state itself
            // rather than which item was tapped.
            R.id.menu_action_toolbar_add_favourite, R.id.menu_action_toolbar_remove_favourite -> toggleFavorite()
            R.id.action_ref_copy -> {
                val articleUrl = getArticleUrl() ?: return true
                ClipboardHelper.copyToClipboardWithoutActivity("", articleUrl)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        ApiEngineHelper.getInstance().commitOpenedArticle(ReaderApp.getInstance())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // super gets a throwaway bundle, so only the article id and the cache key are saved
        val savedInstanceState = Bundle()
        super.onSaveInstanceState(savedInstanceState)
        val article = getCurrentArticle()
        val articleId = article?.id
        if (!TextUtils.isEmpty(articleId)) {
            outState.putString("article_id", articleId)
            if (pagerAdapter?.originalArticles?.isNotEmpty() == true) {
                // The list's hashCode is the cache key; restoreState compares it with
                // ArticlesCache.getHash to tell whether the cache still holds this list.
                val hashCode = pagerAdapter!!.originalArticles.hashCode()
                ArticlesCache.put(hashCode, pagerAdapter!!.originalArticles)
                outState.putInt("ArticlesHash", hashCode)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // Registration failures are printed, not thrown, so the activity keeps starting
            // without event delivery.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onStop() {
        super.onStop()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The dialog is dropped on stop; dismissIncisionDialog uses dismissAllowingStateLoss
        // because state may already be saved by now.
        dismissIncisionDialog()
    }


    fun openComments() {
        // The id, issuer and title come from the getters, so a single-article fragment's values
        // win over the pager's.
        val commentsStarter = ActivityStarter.Builder(CommentsActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putString("ArticleId", getArticleId())
            .putString("Issuer", getArticleIssuer())
            .putString("Title", getArticleTitle())
            .build()
        // Posted to the main handler, so the start runs after the current call returns.
        ReaderApp.getInstance().mainHandler.post(commentsStarter)
    }


    /*Activity Core methods*/
    fun onBindHook() {
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // Nothing is restored without a saved non-empty article id, or when the intent has no
        // extras.
        if (savedInstanceState == null || TextUtils.isEmpty(savedInstanceState.getString("article_id"))) {
            return
        }
        if (intent.extras == null) {
            return
        }
        savedArticleId = savedInstanceState.getString("article_id")
        // 0 is the default when onSaveInstanceState saved no list.
        val articlesHash = savedInstanceState.getInt("ArticlesHash", 0)

        if (articlesHash != 0) {
            val articles = ArticlesCache.getArticles()
            // A missing list or a hash from another save clears the cache, and the list is then
            // rebuilt from its source.
            if (articles == null || articlesHash != ArticlesCache.getHash()) {
                ArticlesCache.clear()
            } else {
                this.restoredArticles = articles
            }
        } else {
            // No hash saved means any cached list is stale, so it is cleared.
            ArticlesCache.clear()
        }
    }

    /**
     * Does nothing before onCreateOptionsMenu stores the menu; onCreateOptionsMenu then sets
     * visibility itself.
     */
    fun setShareMenuVisible(visible: Boolean) {
        optionsMenu?.apply {
            findItem(R.id.action_open_in_web)?.isVisible = visible
            findItem(R.id.action_article_share)?.isVisible = visible
            findItem(R.id.action_ref_copy)?.isVisible = visible
        }
    }

    fun setupToolbar() {
        with(binding) {
            val mToolBar = sp21Appbar.toolbarSimpleLayout.toolbarSimple
            setSupportActionBar(mToolBar)
            supportActionBar?.let {
                it.setHomeButtonEnabled(true)
                it.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    fun showOneArticle2(data: Bundle?) {
        showProgress(false)
        // a web article (WebviewFallback) is its INTENT_ARG_URL's page, which FragmentWebView loads
        val isWebArticle = data?.containsKey("is_web_article") == true
        val fragment = if (isWebArticle) FragmentWebView() else FragmentOneArticle()
        // The web page has no article to share, like or comment on: the panel's default state keeps only Back.
        if (isWebArticle) findViewById<ArticleNavPanel>(R.id.articleNavPanel).refreshState()
        fragment.arguments = data
        // Replaces whatever fragment the container held, so getOneArticleFragment finds a
        // FragmentOneArticle only on the non-web path.
        replaceFragment(R.id.oneArticleContainer, fragment)
    }

    /**
     * Null when there is no adapter, no article at that index, or the article is not an
     * ArticleFull such as an ArticleShort.
     */
    fun getArticleAt(currentItem: Int): ArticleFull? {
        val article =
            pagerAdapter?.getArticleByIndex(currentItem) ?: return null
        return if (article is ArticleFull) article else null
    }

    fun dismissIncisionDialog() {
        // Without a held dialog this returns at once; clearing the field makes a second call do
        // nothing.
        val currentIncision = incisionDialog ?: return
        currentIncision.dismissAllowingStateLoss()
        incisionDialog = null
    }

    fun playAriaAt(index: Int) {
        val article = pagerAdapter?.getArticleByIndex(index) ?: return
        if (article !is ArticleFull) return
        // Articles without an aria model send nothing.
        val ariaModel = article.ariaModel ?: return
        AriaSendTask(ariaModel).start()
    }

    fun getArticleUrl(): String? {
        // Fragment values take priority; e.g. if the fragment's ArticleUrl is null, the url of the
        // pager's current article is returned instead.
        val oneArticleFragment = getOneArticleFragment()
        var url = oneArticleFragment?.ArticleUrl
        if (url != null) return url
        url = getCurrentArticle()?.url
        return url
    }


    fun getArticleTitle(): String? {
        val oneArticleFragment = getOneArticleFragment()
        var articleTitle = oneArticleFragment?.ArticleTitle
        if (articleTitle != null) return articleTitle
        articleTitle = getCurrentArticle()?.title
        return articleTitle
    }

    fun getArticleIssuer(): String? {
        val oneArticleFragment = getOneArticleFragment()
        var issuer = oneArticleFragment?.ArticleIssuer
        if (issuer != null) return issuer
        issuer = getCurrentArticle()?.issuer
        return issuer
    }

    fun getArticleId(): String? {
        val oneArticleFragment = getOneArticleFragment()
        var id = oneArticleFragment?.ArticleId
        if (id != null) return id
        id = getCurrentArticle()?.id
        return id
    }

    fun refreshFavoriteState(issuer: String?, articleId: String?) {
        // A missing issuer or id leaves isFavorite and the menu as they were.
        if (issuer == null || articleId == null) return
        isFavorite = ApiEngineHelper.getInstance().isFavoriteIfValid(this, issuer, articleId)
        updateMenu()
    }

    fun updateMenu() {
        // The add or remove item follows isFavorite; at the favorites limit add is not offered.
        val menu = optionsMenu ?: return
        // Both items are removed first so that repeated calls never leave two favourite items.
        menu.removeItem(R.id.menu_action_toolbar_add_favourite)
        menu.removeItem(R.id.menu_action_toolbar_remove_favourite)
        // Without an id and issuer neither favourite item is shown.
        if (getArticleId() == null || getArticleIssuer() == null) return
        val helper = ApiEngineHelper.getInstance()
        if (isFavorite) menuInflater.inflate(R.menu.menu_item_remove_favourite, menu)
        else if (helper.getFavoriteArticlesCount(ReaderApp.getInstance()) < helper.getLimitFavoriteArticles())
            menuInflater.inflate(R.menu.menu_item_add_favourite, menu)
    }

    fun prepareArticles(articles: List<IArticle>, selectedArticleId: String) {
        Thread {
            // The adapter and pager are UI objects, so all of this work runs on the UI thread.
            runOnUiThread {
                pagerAdapter?.apply {
                    this.setArticles(articles)
                    notifyDataSetChanged()
                }

                // A position already chosen wins over selectedArticleId; e.g. an unknown id makes
                // getIndexById return -1 and the pager opens at 0.
                var indexOfRequiredArticle = currentIndex
                if (indexOfRequiredArticle == -1) {
                    indexOfRequiredArticle =
                        if (!TextUtils.isEmpty(selectedArticleId)) pagerAdapter!!.getIndexById(selectedArticleId) else 0
                    if (indexOfRequiredArticle == -1) {
                        indexOfRequiredArticle = 0
                    }
                }

                if (indexOfRequiredArticle != 0) pendingScroll = true
                currentIndex = indexOfRequiredArticle
                // The aria model is sent only for this first article; later page changes in
                // onPageSelected do not call playAriaAt.
                playAriaAt(indexOfRequiredArticle)
                // false jumps straight to the page without a scroll animation.
                binding.articlesPager.setCurrentItem(indexOfRequiredArticle, false)
                // An unchanged item dispatches no onPageSelected (the first article): the nav panel and
                // favourite state are refreshed here as the FavoriteBundle handler does.
                loadCurrentArticle()
                showProgress(false)
            }
        }.start()
    }

    fun loadArticlesFromIntent() {
        val intent = intent ?: return
        val extras = intent.extras ?: return

        articleId = savedArticleId ?: extras.getString("ArticleId")
        // Sets the favourite item from the intent before any article is shown.
        refreshFavoriteState(extras.getString("Issuer"), articleId)
        // Single-article and web extras skip the pager and show one fragment in the container.
        if (extras.containsKey("is_one_article") || extras.containsKey("is_web_article")) {
            showOneArticle2(extras)
            return
        }

        articleParentSource = extras.getInt("article_parent_source", 0)
        val feed = extras.getSerializable("feed")

        // Source 30 fetches favourites on a background thread; onEventMainThread(FavoriteBundle)
        // later fills the pager.
        if (articleParentSource == 30) {
            // the list arrives later as a FavoriteBundle event
            Thread {
                ApiEngineHelper.getInstance()
                    .fetchFavoriteArticlesFull(
                        ReaderApp.getInstance(),
                        FavoriteBundle()
                    )
            }.start()
        } else if (!TextUtils.isEmpty(articleId)) {
            // Apart from search, a Feed must be in the "feed" extra; without it this returns with
            // nothing loaded.
            if (articleParentSource != 10 && feed !is Feed) return

            // Source 10 loads the "search" bundle; other sources use the Feed's id.
            val feedId = if (articleParentSource == 10) "search" else (feed as Feed).id

            // A list restored from the cache is used before asking ArticleLoader again.
            val listOfArticles = restoredArticles ?: ArticleLoader.getInstance().buildArticleBundle(feedId).list
            // The !! holds because the branch requires a non-empty articleId.
            prepareArticles(listOfArticles, articleId!!)
        }
    }

    fun getOneArticleFragment(): FragmentOneArticle? {
        // Null when the container is empty or holds a FragmentWebView.
        val oneArticleContainer = findFragment(R.id.oneArticleContainer) ?: return null
        return if (oneArticleContainer is FragmentOneArticle) oneArticleContainer
        else null
    }

    fun toggleFavorite() {
        val articleId = getArticleId()
        val articleIssuer = getArticleIssuer()
        // Both values are needed; without either the tap does nothing.
        if (articleId == null || articleIssuer == null) return
        // operation 2 removes the article from favorites, 1 adds it
        if (ApiEngineHelper.getInstance()
                .isFavoriteIfValid(this, articleIssuer, articleId)
        ) FavoriteOperationTask(articleIssuer, articleId, 2).start()
        else FavoriteOperationTask(articleIssuer, articleId, 1).start()
        // Re-read straight after starting the task; loadCurrentArticle reads it again when
        // FavoriteOperationFinishedEvent arrives.
        isFavorite = ApiEngineHelper.getInstance().isFavoriteIfValid(this, articleIssuer, articleId)
        updateMenu()
    }

    fun showProgress(show: Boolean) {
        binding.progressLayout.progressView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun loadCurrentArticle() {
        refreshFavoriteState(getArticleIssuer(), getArticleId())
        // The nav panel acts on the article shown: its reactions and comments button, and share for one with a url.
        val url = getArticleUrl()
        // The panel state is built from the getters, so in single-article mode it shows the
        // fragment's article.
        findViewById<ArticleNavPanel>(R.id.articleNavPanel).state = ArticleNavPanelState(getArticleId(), getArticleIssuer(), getArticleTitle(), url,
                isShareVisible = !url.isNullOrEmpty(), isLikeVisible = true, isCommentVisible = true)
        findViewById<ArticleNavPanel>(R.id.articleNavPanel).refreshState()
    }


    /*handling result from api*/
    fun onEventMainThread(event: FavoriteBundle?) {
        // Null or empty lists are ignored and the progress view stays as it was.
        if (event?.list == null || event.list.isEmpty()) return
        // Only the first element is checked; a list of short articles is ignored because
        // getArticleAt only returns ArticleFull items.
        if (event.list[0] is ArticleShort) return

        pagerAdapter!!.setArticles(event.list)
        pagerAdapter!!.notifyDataSetChanged()
        // Unlike prepareArticles this ignores currentIndex and always seeks articleId, falling
        // back to 0 when it is empty or not found.
        var indexOfRequiredArticle =
            if (!TextUtils.isEmpty(articleId)) pagerAdapter!!.getIndexById(
                articleId!!
            ) else 0
        if (indexOfRequiredArticle == -1) {
            indexOfRequiredArticle = 0
        }
        binding.articlesPager.setCurrentItem(indexOfRequiredArticle, false)
        // Called directly because setCurrentItem on an unchanged position fires no onPageSelected.
        loadCurrentArticle()
        showProgress(false)
    }

    fun onEventMainThread(event: FavoriteOperationFinishedEvent) {
        showProgress(false)
        if (!TextUtils.isEmpty(event.message)) Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
        // Refreshes the favourite menu and nav panel so they show the result of the operation.
        loadCurrentArticle()
    }

    fun onEventMainThread(event: LikeDislikeOperationFinishedEvent) {
        showProgress(false)
        if (!TextUtils.isEmpty(event.message)) Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
    }

    fun onEventMainThread(event: LikeDislikeOperationStartedEvent) {
        // Progress is shown only while the activity is resumed; the finished event hides it either
        // way.
        if (isResumedState) showProgress(true)
    }

    fun onEventMainThread(incisionDataExpandEvent: IncisionDataExpandEvent) {
        // Events that arrive while not resumed are dropped, not queued.
        if (!isResumedState) return
        // Any earlier dialog is dismissed first, so only one incision dialog is shown and held.
        dismissIncisionDialog()
        val incisionExpandedBottomSheetDialog = IncisionExpandedBottomSheetDialog()
        incisionExpandedBottomSheetDialog.bind(incisionDataExpandEvent)
        incisionExpandedBottomSheetDialog.show(supportFragmentManager, "incision_dialog")
        incisionDialog = incisionExpandedBottomSheetDialog
    }

    fun onReloadRequest(bundle: Bundle) {
        // Reloads from the intent extras, with savedArticleId still taking precedence over the
        // intent's article id.
        loadArticlesFromIntent()
    }



}
