/*
 * Shows one article as a list of body items and moves between linked articles inside a single
 * activity. onCreate reads the article id, issuer, URL and source flags from the intent. If the
 * handshake is missing, it first loads state through LoadStateTask. The article body then comes
 * either from a preloaded ArticleFull (through ArticleLoadRunnable) or from ArticleLoader over the
 * network. Replies arrive as EventBus events, and each handler acts only when the event id matches
 * the callbackId, tagCallbackId or stateEvent stored by the matching request. Shown articles are
 * pushed to BackStack, and the back key pops it to redisplay the previous entry.
 */
package ru.belrolia.reader.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.ArticleActivity2
import com.BackStack
import com.BrowserLauncher
import com.ArticleActivityCallback
import com.ArticleLinkListener
import com.ArticleLoadRunnable
import com.ArticleBodyAdapter
import com.AnalyticsTracker
import com.AnalyticsEvent
import com.ActivityStarter
import com.AppConfig
import com.CommentsBlockViewHolder
import com.CommentsRepository
import com.DeprecatedAppManager
import androidx.core.graphics.drawable.DrawableCompat
import de.greenrobot.event.EventBus
import com.FavoriteOperationTask
import com.FontSizeUtil
import com.IncisionBottomSheetDialog
import com.LoadStateTask
import com.MainNavigationController
import com.NativeAdsCache
import com.PhotoGalleryFragment
import com.SplashActivity
import com.ArticleLoader
import com.TagSelectionListener
import com.google.android.material.snackbar.Snackbar

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.article.body.CommentsBodyItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.event.BaseStateEvent
import ru.belrolia.reader4.event.CallbackEvent
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent
import ru.belrolia.reader4.event.FullArticleEvent
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader4.event.TagCallbackEvent
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult
import ru.belrolia.reader4.event.feed.SelectedNewsTab
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent
import ru.belrolia.reader4.event.settings.DoResetStyle
import ru.belrolia.reader4.ui.view.ProgressView
import ru.belrolia.reader5.activity.BestTagActivity as TagActivity
import ru.belrolia.reader4.ui.view.SmoothLinearLayoutManager

import java.util.ArrayList

/**
 * Gets link taps through selected() and tag taps through selectTag(). Every network result comes
 * back through an onEventMainThread overload, not through a return value.
 */
class ArticleActivity : ArticleActivity2(), ArticleLinkListener, TagSelectionListener {

    /*Activity Views*/
    private var recyclerView: RecyclerView? = null
    /**
     * A single spinner shared by all requests. Each request that shows it relies on its matching
     * event handler to stop it and hide it again.
     */
    private var progressView: ProgressView? = null
    private var actionBarSpacer: View? = null
    private var toolbar: Toolbar? = null

    /*Adapters*/
    private var adapter: ArticleBodyAdapter? = null
    /**
     * Built once by ensureAdapterListener and handed to ArticleLoadRunnable. It stays null until a
     * preloaded article is loaded.
     */
    private var activityCallback: ArticleActivityCallback? = null

    /*Drawer*/
    private var navigationController: MainNavigationController? = null

    /*Article vars*/
    private var fullArticle: ArticleFull? = null
    /**
     * Set only when a LoadStateTask is started. The BaseStateEvent handler compares incoming
     * events against it, so events from other tasks are ignored.
     */
    private var stateEvent: BaseStateEvent? = null
    private var articleId: String? = null
    private var articleTitle: String? = null
    private var articleUrl: String? = null
    private var articleIssuer: String? = null
    /**
     * Only a CallbackEvent carrying this id is handled. Each new load overwrites it, so a late
     * reply to an earlier request is dropped.
     */
    private var callbackId: Long = 0
    /**
     * Same role as callbackId, but for tag loads. Example: a tag hashCode of 5 plus a current time
     * of 1000 gives 1005.
     */
    private var tagCallbackId: Long = 0
    /**
     * Set once in onCreate to 80 for a widget launch, 120 for parent source 60, or 0 otherwise.
     * Unlike sourceType, it is not changed by navigation. openFeed and the adapter callback read
     * it.
     */
    private var createdFrom: Int = 0
            get() = field

    /**
     * Starts equal to createdFrom. It is remapped when a linked article opens and restored from
     * the back stack entry on back.
     */
    private var sourceType: Int = 0
    /**
     * -1 means there is no position to restore. scheduleScrollRestore uses a saved position once
     * and then resets it to -1.
     */
    private var scrollPosition = -1

    /**
     * Comes from the intent. When true, loadArticle builds the body from fullArticle after a delay
     * instead of requesting it over the network.
     */
    private var isArticleLoaded: Boolean = false
    /**
     * Stops a second favourite task from starting until FavoriteOperationFinishedEvent clears this
     * flag.
     */
    private var favoriteInProgress: Boolean = false

    /*Light and Dark Theme support*/
    private var themeValue = -1

    /**
     * Created on the first IncisionDataExpandEvent and reused after that. onStop dismisses it and
     * drops the reference.
     */
    private var incisionDialog: IncisionBottomSheetDialog? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_article)
        // A position saved by onSaveInstanceState. It is -1 on a fresh start.
        scrollPosition =
            savedInstanceState?.getInt(SCROLLING_POSITION_KEY, -1) ?: -1

        progressView = findViewById(R.id.activity_progress_view)

        // The spinner starts hidden. It is shown only when a load actually begins.
        progressView?.setTheme(0)
        progressView?.stopLoading()
        progressView?.visibility = View.GONE

        val rootView = findViewById<View>(R.id.container_main)
        // A settings_theme value of 0 gives a white background, and any other value gives black.
        val themeValueRaw: Int = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        if (themeValueRaw == 0) {
            rootView.setBackgroundColor(Color.WHITE)
        } else {
            rootView.setBackgroundColor(Color.BLACK)
        }

        actionBarSpacer = findViewById(R.id.actionBarSizeTopMargin)
        actionBarSpacer?.visibility = View.GONE

        toolbar = findViewById(R.id.toolbar)
        toolbar?.setTitle("")

        //setting toolbar to actionbar mode
        setSupportActionBar(toolbar)
        // Requires the toolbar view to exist, because of the non-null assertion. initViews must
        // run before the drawer is locked or opened later.
        navigationController = MainNavigationController(this, toolbar!!, savedInstanceState)
        navigationController!!.initViews()

        val drawable = toolbar?.overflowIcon
        if (drawable != null) {
            val wrapped = DrawableCompat.wrap(drawable)
            // -0x1 is 0xFFFFFFFF, which is opaque white. The drawable is mutated before tinting,
            // so only this toolbar's icon changes.
            DrawableCompat.setTint(wrapped.mutate(), -0x1)
            toolbar?.setOverflowIcon(wrapped)
        }

        articleId = intent.getStringExtra("ArticleId")
        articleIssuer = intent.getStringExtra("Issuer")
        articleUrl = intent.getStringExtra("Url")
        isArticleLoaded = intent.getBooleanExtra("isArticleLoaded", false)
        articleTitle = intent.getStringExtra("Title")

        // Picks the source: a widget launch gives 80 and also records a WIDGET_OPEN event, parent
        // source 60 gives 120, and anything else gives 0.
        if (intent.getBooleanExtra("isFromWidget", false)) {
            createdFrom = 80
            sourceType = 80
            val paramsBuilder = AnalyticsEvent.AnalyticsEventBuilder()
            if (!TextUtils.isEmpty(articleId)) {
                articleId?.let { paramsBuilder.setArticleId(it) }
            }
            AnalyticsTracker.getInstance()
                .trackEvent(ReaderApp.getInstance(), "WIDGET_OPEN", paramsBuilder.build())
        } else if (intent.getIntExtra("article_parent_source", 0) == 60) {
            createdFrom = 120
            sourceType = 120
        } else {
            createdFrom = 0
            sourceType = 0
        }

        // && binds tighter than ||, so this reads as (widget and preloaded) or parent source 60.
        // The non-null cast needs the fullOneArticle extra to be present in both cases.
        if (createdFrom == 80 && isArticleLoaded || intent.getIntExtra("article_parent_source", 0) == 60) {
            fullArticle = intent.getSerializableExtra("fullOneArticle") as ArticleFull
        }

        // The check stops a double registration. onDestroy unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        recyclerView = findViewById<RecyclerView>(R.id.main_list)

        recyclerView?.layoutManager = SmoothLinearLayoutManager(this)
        recyclerView?.setHasFixedSize(true)
        adapter = ArticleBodyAdapter(this)
        recyclerView?.adapter = adapter

        // Setting the pool size to 0 for view types 230 and 240 means their holders are never
        // taken from the recycled pool.
        recyclerView?.recycledViewPool?.setMaxRecycledViews(230, 0)
        recyclerView?.recycledViewPool?.setMaxRecycledViews(240, 0)
        recyclerView?.setWillNotDraw(false)

        // With a handshake the article loads at once. Without one, the drawer stays locked and
        // LoadStateTask runs, and its reply reaches onEventMainThread(BaseStateEvent), which calls
        // loadArticle.
        if (AppConfig.hasHandshake()) {
            loadArticle()
        } else {
            navigationController!!.lockDrawerClosed()
            progressView?.visibility = View.VISIBLE
            progressView?.startLoading()
            stateEvent = BaseStateEvent()
            LoadStateTask(stateEvent).execute(LoadStateTask::class.java.simpleName, null)
        }
    }

    public override fun onDestroy() {
        "onDestroy():$this"

        // Unregisters first so no event handler touches the adapter after close().
        // navigationController must have been set in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        adapter?.close()
        NativeAdsCache.clearHolders()
        navigationController!!.unregisterFromBus()
        super.onDestroy()
    }

    /**
     * Posted when the white theme is picked. It re-reads the stored value so the adapter and
     * drawer follow it.
     */
    fun onEventMainThread(event: DoResetStyle?) {
        themeValue = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        setupScheme()
    }

    public override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // On back, the checks run in order: an open photo gallery, then an open drawer, then the
        // back stack. The first one that handles the key ends the method.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (PhotoGalleryFragment.finishActivity(this)) {
                return true
            }

            if (navigationController!!.isDrawerOpen()) {
                navigationController!!.closeDrawer()
                return true
            }

            // The pop removes the current article. Peek then gives the previous one, and if it is
            // null the activity finishes.
            BackStack.getInstance().pop()
            val backstack = BackStack.getInstance().peek()
            if (backstack == null) {
                finish()
            } else {
                // Copies the entry into the article fields: fragmentId becomes the id, searchPath
                // the issuer, searchTag the URL and number the sourceType.
                articleId = backstack.fragmentId
                articleIssuer = backstack.searchPath
                articleUrl = backstack.searchTag
                sourceType = backstack.number
                // Entries with hasSplash set are shown again from stored data after 100 ms on the
                // main handler. Other entries are fetched again, and a failure shows a dialog
                // rather than a snackbar.
                if (backstack.hasSplash) {
                    val handler = ReaderApp.getInstance().mainHandler
                    handler.postDelayed(
                        {
                            loadCachedArticle()

                        },
                        100
                    )
                } else {
                    loadArticleFromNetwork(false)
                }
            }

            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Passes whether a URL exists, so the base menu builder can tell which actions to offer.
        onCreateOptionsArticleMenu(menu, articleIssuer, articleId, !TextUtils.isEmpty(articleUrl))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.menu_action_toolbar_change_font_size -> {
                // The settings screen is started by posting the launcher to the main handler, with
                // a flag that opens the font settings.
                val launcher = ActivityStarter.Builder(SettingsActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putBoolean("OPEN_FONTS_SETTINGS", true)
                    .build()
                ReaderApp.getInstance().mainHandler.post(launcher)
                return true
            }

            R.id.menu_action_toolbar_add_favourite -> {
                // A repeated tap while a request is running is swallowed. The flag is cleared only
                // by FavoriteOperationFinishedEvent.
                if (favoriteInProgress) {
                    return true
                }
                favoriteInProgress = true
                progressView!!.visibility = View.VISIBLE
                progressView!!.startLoading()
                // Needs non-null issuer and id. The add and remove items differ only in the third
                // argument, 1 or 2.
                FavoriteOperationTask(articleIssuer!!, articleId!!, 1).start()
                if (!TextUtils.isEmpty(articleId)) {
                    val paramsBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                    articleId?.let { paramsBuilder.setArticleId(it) }
                    AnalyticsTracker.getInstance()
                        .trackEvent(ReaderApp.getInstance(), "ArticleBecomeFavorite", paramsBuilder.build())
                }
                return true
            }

            R.id.menu_action_toolbar_remove_favourite -> {
                if (favoriteInProgress) {
                    return true
                }
                favoriteInProgress = true
                progressView!!.visibility = View.VISIBLE
                progressView!!.startLoading()
                FavoriteOperationTask(articleIssuer!!, articleId!!, 2).start()
                return true
            }

            R.id.menu_action_toolbar_share -> {
                // Sharing needs both a title and a URL. The analytics event is sent only when
                // BrowserLauncher.canShare returns true.
                if (TextUtils.isEmpty(articleTitle)) {
                    return true
                }
                if (TextUtils.isEmpty(articleUrl)) {
                    return true
                }
                if (!BrowserLauncher.canShare(this, articleTitle!!, articleUrl!!)) {
                    return true
                }
                if (!TextUtils.isEmpty(articleId)) {
                    val paramsBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                    articleId?.let { paramsBuilder.setArticleId(it) }
                    AnalyticsTracker.getInstance()
                        .trackEvent(ReaderApp.getInstance(), "ArticleShare", paramsBuilder.build())
                }
                return true
            }
            R.id.menu_action_toolbar_copy_link_of_article -> {
                if (TextUtils.isEmpty(articleUrl)) {
                    return true
                }
                FontSizeUtil.copyToClipboard(articleUrl as String, articleUrl as String)
                return true
            }
            R.id.menu_action_toolbar_open_browser -> {
                if (TextUtils.isEmpty(articleUrl)) {
                    return true
                }
                BrowserLauncher.openInBrowser(this, articleUrl as String)
                return true
            }
            R.id.menu_action_toolbar_open_comments -> {
                if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(articleIssuer)) {
                    // The request runs on a new thread. The reply comes back on the main thread
                    // through onEventMainThread(IncomingPopularCommentsResult).
                    object : Thread() {
                        override fun run() {
                            fetchPopularComments()
                        }
                    }.start()

                    return true
                }
            }
            R.id.menu_action_toolbar_switch_to_black -> {
                // Black stores 1 and calls setupScheme directly. White stores 0 and posts
                // DoResetStyle, whose handler calls setupScheme. Both refresh the menu so the
                // switch item changes.
                ApiEngineHelper.getInstance().putIntValue("settings_theme", 1)
                themeValue = 1
                setupScheme()
                invalidateOptionsMenu()
                return true
            }
            R.id.menu_action_toolbar_switch_to_white -> {
                ApiEngineHelper.getInstance().putIntValue("settings_theme", 0)
                themeValue = 0
                DoResetStyle().post()
                invalidateOptionsMenu()
                return true
            }
            R.id.menu_action_toolbar_typo_error -> {
                if (TextUtils.isEmpty(articleTitle)) {
                    return true
                }
                if (TextUtils.isEmpty(articleUrl)) {
                    return true
                }
                if (!BrowserLauncher.canReportError(this, articleTitle!!, articleUrl!!)) {
                    return true
                }
                if (!TextUtils.isEmpty(articleId)) {
                    val paramsBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                    articleId?.let { paramsBuilder.setArticleId(it) }
                    AnalyticsTracker.getInstance()
                        .trackEvent(ReaderApp.getInstance(), "ArticleReportError", paramsBuilder.build())
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        // Stored values and the opened-article record are committed on every pause.
        ApiEngineHelper.getInstance().commitDutyValues()
        ApiEngineHelper.getInstance().commitOpenedArticle(ReaderApp.getInstance())

        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        // Reapplies the theme on every resume, so a change made on another screen shows up here.
        setupScheme()
        DeprecatedAppManager.checkActivity(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        navigationController?.saveState(outState)
        // findFirstVisibleItemPosition returns -1 when no item is laid out, so nothing is saved in
        // that case.
        val firstVisibleItem = (recyclerView?.layoutManager as SmoothLinearLayoutManager).findFirstVisibleItemPosition()
        if(firstVisibleItem > -1)
            outState.putInt(SCROLLING_POSITION_KEY, firstVisibleItem)

    }

    public override fun onStop() {
        super.onStop()
        // Dropping the reference makes the next IncisionDataExpandEvent create a new dialog.
        incisionDialog?.dismiss()
        incisionDialog = null
    }

    override fun selectTag(tagItem: TagItem) {
        "selectTag :$tagItem"
        // Mixing in the time gives each tag tap a new id, so the reply to an earlier tap is
        // ignored.
        tagCallbackId = tagItem.hashCode() + System.currentTimeMillis()
        progressView?.visibility = View.VISIBLE
        progressView?.startLoading()
        ArticleLoader.getInstance().loadTags(TagCallbackEvent(tagCallbackId, tagItem))
    }

    override fun selected(pData: LinkedArticleItem) {
        "selected id:${pData.linkedArticleId} issuer:${pData.linkedArticleIssuer}"
        // Does nothing unless the link has an id, an issuer and a URL.
        if (!TextUtils.isEmpty(pData.linkedArticleId)
            && !TextUtils.isEmpty(pData.linkedArticleIssuer)
            && !TextUtils.isEmpty(pData.url)
        ) {

            articleId = pData.linkedArticleId
            articleIssuer = pData.linkedArticleIssuer
            articleUrl = pData.url
            // Example: a time of 1000 plus an id hashCode of 7 gives callbackId 1007. A null id
            // adds 0.
            callbackId = System.currentTimeMillis() + (pData.linkedArticleId?.hashCode() ?: 0)

            // Maps each pair to the higher value: 80 or 90 becomes 90, and 120 or 130 becomes 130.
            // Any value not listed becomes 0.
            when (sourceType) {
                70, 60 -> sourceType = 70
                30, 20 -> sourceType = 30
                50, 40 -> sourceType = 50
                130, 120 -> sourceType = 130
                90, 80 -> sourceType = 90
                110, 100 -> sourceType = 110
                else -> sourceType = 0
            }

            progressView!!.visibility = View.VISIBLE
            progressView!!.startLoading()
            // The true flag makes a failed load show a snackbar in the CallbackEvent handler
            // instead of a dialog.
            ArticleLoader.getInstance()
                .loadFeed(articleId!!, articleIssuer!!, articleUrl!!, false, CallbackEvent(callbackId, true))

        }
    }

    fun onEventMainThread(event: IncomingPopularCommentsResult) {
        // A result for an article other than the current one is dropped.
        if (event.articleId != articleId) {
            return
        }

        val isCommentingOpen = event.isCommentingOpen
        var hasComments = false

        // The toolbar path either shows a toast when commenting is closed, or opens
        // CommentsActivity and records a Comments ScreenView. It returns without touching the
        // list.
        if (event.isFromToolbar) {
            if (!isCommentingOpen) {
                val toast = Toast.makeText(
                    this@ArticleActivity,
                    this@ArticleActivity.resources.getString(R.string.comments_closed_text),
                    Toast.LENGTH_LONG
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            } else {
                val launcher = ActivityStarter.Builder(CommentsActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putString("ArticleId", articleId)
                    .putString("Issuer", articleIssuer)
                    .build()
                ReaderApp.getInstance().mainHandler.post(launcher)
                val paramsBuilder =
                    AnalyticsEvent.AnalyticsEventBuilder().setArticleId(articleId!!).setScreen("Comments")
                        .build()
                AnalyticsTracker.getInstance()
                    .trackEvent(ReaderApp.getInstance(), "ScreenView", paramsBuilder)
            }

            return
        }

        if (event.comments != null && event.comments!!.size > 0) {
            hasComments = true
        }

        val bodyItems = adapter!!.items

        // Scans from the end for the last CommentsBodyItem and stops at the first one found. That
        // block is updated only if its holder is on screen and is exactly CommentsBlockViewHolder.
        for (i in bodyItems.size - 1 downTo 0) {
            if (bodyItems[i] is CommentsBodyItem) {
                // An open block with no comments is still updated. A closed block is updated only
                // when comments arrived.
                if (isCommentingOpen || hasComments) {
                    val holder = recyclerView!!.findViewHolderForAdapterPosition(i)
                    if (holder != null && holder.javaClass == CommentsBlockViewHolder::class.java) {
                        (holder as CommentsBlockViewHolder).showComments(
                            event.articleId,
                            isCommentingOpen,
                            event.comments
                        )
                    }
                }

                break
            }
        }
    }

    fun onEventMainThread(fullArticleEvent: FullArticleEvent) {
        // Ignored when the article or its body is null. Only articleId is taken from the event,
        // while the issuer and URL stay as they were.
        if (fullArticleEvent.article != null && fullArticleEvent.article!!.body != null) {
            articleId = fullArticleEvent.article!!.id
            if (!TextUtils.isEmpty(articleId)) {
                val paramsBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                articleId?.let { paramsBuilder.setArticleId(it) }
                paramsBuilder.setArticleType(fullArticleEvent.article!!.type)
                paramsBuilder.setScreen("Article")
                AnalyticsTracker.getInstance()
                    .trackEvent(ReaderApp.getInstance(), "ScreenView", paramsBuilder.build())
            }
            if (!TextUtils.isEmpty(articleId)) {
                ApiEngineHelper.getInstance()
                    .setArticleAsOpened(baseContext, articleId!!)
            }
            // setData and then reset replace the whole list. The scroll restore comes after, so it
            // acts on the new items.
            adapter!!.setData(fullArticleEvent.article!!.body)
            adapter!!.reset()
            scheduleScrollRestore()
        }
    }

    fun onEventMainThread(event: FavoriteOperationFinishedEvent) {
        // Also refreshes the menu, which lets the add and remove favourite items swap.
        progressView!!.stopLoading()
        progressView!!.visibility = View.GONE
        favoriteInProgress = false
        if (!TextUtils.isEmpty(event.message)) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
        }
        invalidateOptionsMenu()
    }

    fun onEventMainThread(event: LikeDislikeOperationFinishedEvent) {
        progressView!!.stopLoading()
        progressView!!.visibility = View.GONE
        if (!TextUtils.isEmpty(event.message)) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
        }
    }

    fun onEventMainThread(pEvent: LikeDislikeOperationStartedEvent?) {

        // Shows the spinner only while the activity is resumed. The finished event hides it in
        // either case.
        if (isResumedState) {
            progressView!!.visibility = View.VISIBLE
            progressView!!.startLoading()
        }
    }

    fun onEventMainThread(event: IncisionDataExpandEvent?) {
        // Ignored while the activity is not resumed. An open dialog is rebound and updated in
        // place instead of being shown twice.
        if (!isResumedState) return
        if (incisionDialog == null) {
            incisionDialog = IncisionBottomSheetDialog(this, R.style.IncisionBottomSheetDialogTheme)
        }
        incisionDialog!!.bind(event)
        if (incisionDialog!!.isShowing) incisionDialog!!.update()
        else incisionDialog!!.show()
    }

    fun onEventMainThread(event: BaseStateEvent) {

        // Only the event this activity created is handled.
        if (stateEvent != null && stateEvent == event) {
            progressView!!.stopLoading()
            progressView!!.visibility = View.GONE

            // Status 2 refreshes and unlocks the drawer and then loads the article. Any other
            // status offers a retry through showArticleNotFoundDialog.
            if (stateEvent!!.statusCode == 2) {
                navigationController!!.refreshMenu()
                navigationController!!.unlockDrawer()

                loadArticle()
            } else {
                showArticleNotFoundDialog()
            }
        }
    }

    fun onEventMainThread(pCallbackEvent: CallbackEvent) {
        "CallbackEvent, id:${pCallbackEvent.eventId}, errCode:${pCallbackEvent.errorCode}, errMess:${pCallbackEvent.errorDescription}"
        "actual Callback id:$callbackId"
        // A stale or foreign callback is dropped before the spinner is touched.
        if (pCallbackEvent.eventId != callbackId) {
            return
        }
        progressView!!.stopLoading()
        progressView!!.visibility = View.GONE

        // Code 300 only hides the spinner and changes nothing else.
        if (pCallbackEvent.errorCode == 300) {
            return
        }

        // The event's article fields are taken only when all three are non-empty. Otherwise the
        // current ones stay.
        if (!TextUtils.isEmpty(pCallbackEvent.articleId)
            && !TextUtils.isEmpty(pCallbackEvent.issuer)
            && !TextUtils.isEmpty(pCallbackEvent.articleUrl)
        ) {
            articleId = pCallbackEvent.articleId
            articleIssuer = pCallbackEvent.issuer
            articleUrl = pCallbackEvent.articleUrl
        }

        // Codes 200 and 2 hand the URL to the browser. If the browser cannot open it, the reload
        // dialog is offered.
        if (pCallbackEvent.errorCode == 200 || pCallbackEvent.errorCode == 2) {
            if (!TextUtils.isEmpty(articleId)
                && !TextUtils.isEmpty(articleIssuer)
                && !TextUtils.isEmpty(articleUrl)
            ) {
                if (!BrowserLauncher.openInBrowser(this, articleUrl!!)) {
                    showReloadDialog(articleId!!, articleIssuer!!, articleUrl!!)
                }
            }
            return
        }

        // Code 0 means the article is read back from storage. If it has a body, it is pushed as
        // shown, tracked, marked opened, shown and scrolled, and the menu is refreshed.
        if (pCallbackEvent.errorCode == 0
            && !TextUtils.isEmpty(articleId)
            && !TextUtils.isEmpty(articleIssuer)
        ) {
            var article = ApiEngineHelper.getInstance().getOneArticle(ReaderApp.getInstance(), articleIssuer!!, articleId!!)
            "article for id:$articleId is $article"

            if (article != null && article.body != null && !article.body!!.isEmpty()) {
                BackStack.getInstance().pushOrUpdate(articleId!!, articleIssuer!!, articleUrl!!, 0, true, sourceType)
                if (!TextUtils.isEmpty(articleId)) {
                    val paramsBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                    article?.let { paramsBuilder.setArticleType(it.type) }
                    articleId?.let { paramsBuilder.setArticleId(it) }
                    paramsBuilder.setScreen("Article")
                    AnalyticsTracker.getInstance()
                        .trackEvent(ReaderApp.getInstance(), "ScreenView", paramsBuilder.build())
                }

                if (!TextUtils.isEmpty(article?.id)) {
                    ApiEngineHelper.getInstance().setArticleAsOpened(
                        baseContext,
                        article?.id!!
                    )
                }
                postAria(article)

                adapter!!.setData(article?.body)
                adapter!!.reset()

                scheduleScrollRestore()

                invalidateOptionsMenu()
                if (!TextUtils.isEmpty(articleId)) {
                    ApiEngineHelper.getInstance()
                        .setArticleAsOpened(baseContext, articleId!!)
                }
                return
            }

            // A stored article with no body leads to the reload dialog. Note that articleUrl is
            // asserted non-null here.
            showReloadDialog(articleId!!, articleIssuer!!, articleUrl!!)
            return
        }
        // Every other code falls through to here. The snackbar or dialog is chosen by the flag the
        // request was made with.
        if (!TextUtils.isEmpty(articleId)
            && !TextUtils.isEmpty(articleIssuer)
        ) {
            if (pCallbackEvent.isUseSnack) {
                showLoadFailureSnackbar(articleId, articleIssuer, articleUrl)
            } else {
                showReloadDialog(articleId!!, articleIssuer!!, articleUrl!!)
            }
        }
    }

    fun onEventMainThread(pTagCallbackEvent: TagCallbackEvent) {
        "CallbackEvent, id:${pTagCallbackEvent.eventId}, errCode:${pTagCallbackEvent.errorCode}, errMess:${pTagCallbackEvent.errorDescription}"
        "current TagCallback id:$tagCallbackId"
        // Replies to an earlier tag tap are dropped.
        if (pTagCallbackEvent.eventId != tagCallbackId) {
            return
        }
        progressView!!.stopLoading()
        progressView!!.visibility = View.GONE

        // TagActivity opens only for codes other than 200, 2 and 300. The event must then carry a
        // non-null tagFeed.
        if (pTagCallbackEvent.errorCode != 200
            && pTagCallbackEvent.errorCode != 2
            && pTagCallbackEvent.errorCode != 300
        ) {
            val launcher = ActivityStarter.Builder(TagActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putSerializable("tagItem", pTagCallbackEvent.tagItem)
                .putSerializable("tagFeed", pTagCallbackEvent.tagFeed!!)
                .build()
            ReaderApp.getInstance().mainHandler.post(launcher)
        }
    }

    public override fun setCallbackId(cbId: Long) {
        // Lets the base class set the id that the next CallbackEvent must carry.
        callbackId = cbId
    }

    /**
     * The Runnable is run at once on the calling thread. Example: a restored position 7 scrolls to
     * 7 and resets to -1, so the next load scrolls to 0.
     */
    private fun scheduleScrollRestore() {
        Runnable {
            if(scrollPosition != -1) {
                recyclerView?.scrollToPosition(scrollPosition)
                scrollPosition = -1
            } else {
                recyclerView?.scrollToPosition(0)
            }
        }.run()

    }

    private fun setupScheme() {
        // Reads the stored theme only while themeValue is still -1. After that, the menu items and
        // DoResetStyle keep it current.
        if (themeValue == -1) themeValue = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        if (adapter != null) {
            adapter?.setTheme2(themeValue)
            adapter?.notifyDataSetChanged()
        }
        navigationController?.setTheme(themeValue)
        updateBarBg()
    }

    private fun updateBarBg() {
    }

    private fun showLoadFailureSnackbar(pIdLoading: String?, pIssuerLoading: String?, pUrlLoading: String?) {
        val snackbar = Snackbar.make(
            recyclerView!!,
            R.string.fail_loading_article_snackbar_message,
            Snackbar.LENGTH_SHORT
        )
            .setAction(R.string.try_again) {
                "try to load article with id:$pIdLoading"
                // The id is the hashCode alone, with no time, so every retry for the same article
                // uses the same callbackId.
                callbackId = (pIdLoading?.hashCode() ?: 0).toLong()
                ArticleLoader.getInstance().loadFeed(
                    pIdLoading!!,
                    pIssuerLoading!!,
                    pUrlLoading!!,
                    false,
                    CallbackEvent(callbackId, true)
                )

            }

        snackbar.show()
    }

    private fun ensureAdapterListener() {
        // Builds the callback only once, so repeated loads share a single instance.
        if (activityCallback != null) return
        activityCallback = object : ArticleActivityCallback {
            override fun onGetActivityCreatedFrom(): Int {
                return this@ArticleActivity.createdFrom
            }

            override fun onSetCallbackId(cbId: Long) {
                this@ArticleActivity.callbackId = cbId
            }

            // Called with the body built from fullArticle. It sets the article type before the
            // data, then resets the list and restores the scroll.
            override fun onSetAdapterData(pDataList: ArrayList<IBodyItem>, articleType: String) {
                if (!TextUtils.isEmpty(articleId)) {
                    val paramsBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                    articleId?.let { paramsBuilder.setArticleId(it) }
                    paramsBuilder.setScreen("Article")
                    AnalyticsTracker.getInstance()
                        .trackEvent(ReaderApp.getInstance(), "ScreenView", paramsBuilder.build())
                }
                adapter!!.setArticleType(articleType)
                adapter!!.setData(pDataList)
                adapter!!.reset()

                scheduleScrollRestore()
            }

            override fun onShowReloadDialog(pIdLoading: String, pIssuerLoading: String, pUrlLoading: String) {
                showReloadDialog(pIdLoading, pIssuerLoading, pUrlLoading)
            }
        }
    }

    private fun showReloadDialog(pIdLoading: String, pIssuerLoading: String, pUrlLoading: String) {
        // Stored theme 1 gives the dark dialog style, and anything else gives the light one. Yes
        // retries the load, and no closes the activity.
        val matchedColor = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)

        val resources = resources

        val mThemeId = if (matchedColor == 1) R.style.Base_AlertDialog_AppCompat else R.style.Base_Theme_AppCompat_Light
        AlertDialog.Builder(ContextThemeWrapper(this, mThemeId))
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(resources.getString(R.string.article_not_found))
            .setMessage(resources.getString(R.string.one_article_question))
            .setPositiveButton(resources.getString(R.string.yes_text)) { dialog, whichButton ->
                if (!TextUtils.isEmpty(pIdLoading)) {
                    "try to load article with id:$pIdLoading"
                    // The retry is sent with the single-argument CallbackEvent, while other
                    // retries pass true for snackbar use.
                    callbackId = pIdLoading.hashCode().toLong()
                    ArticleLoader.getInstance().loadFeed(
                        pIdLoading,
                        pIssuerLoading,
                        pUrlLoading,
                        false,
                        CallbackEvent(callbackId)
                    )
                }
            }
            .setNegativeButton(resources.getString(R.string.no_text)) { dialog, whichButton ->
                finish()
            }.show()
    }

    private fun loadArticle() {
        // Without an id and an issuer nothing is loaded. The preloaded path also needs a non-null
        // URL.
        if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(articleIssuer)) {

            if (isArticleLoaded) {
                ensureAdapterListener()

                val loadRunnable = ArticleLoadRunnable(
                    fullArticle,
                    articleId!!,
                    articleIssuer!!,
                    articleUrl!!,
                    sourceType,
                    activityCallback
                )
                // The 200 ms delay on the main handler runs the runnable after onCreate has
                // finished.
                ReaderApp.getInstance().mainHandler.postDelayed(loadRunnable, 200)
            } else {
                loadArticleFromNetwork(true)
            }
        }
    }

    /**
     * Shows the article of the current back stack entry again, taking it from the intent
     * (widget) or from the stored articles, and loads it from the network if it is missing.
     */
    private fun loadCachedArticle() {
        // A widget launch first tries the article carried in the intent. If it has no body, the
        // entry is pushed as not shown and fetched over the network.
        if (createdFrom == 80) {
            if (fullArticle != null && fullArticle!!.body != null && !fullArticle!!.body!!.isEmpty()) {
                BackStack.getInstance().pushOrUpdate(articleId!!, articleIssuer!!, articleUrl!!, 0, true, sourceType)
                if (!TextUtils.isEmpty(articleId)) {
                    val paramsBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                    paramsBuilder.setArticleId(articleId!!)
                    paramsBuilder.setArticleType(fullArticle!!.type)
                    paramsBuilder.setScreen("Article")
                    AnalyticsTracker.getInstance()
                        .trackEvent(ReaderApp.getInstance(), "ScreenView", paramsBuilder.build())
                }
                adapter!!.setData(fullArticle!!.body)
                adapter!!.reset()
                scheduleScrollRestore()
                return
            }
            BackStack.getInstance().pushOrUpdate(articleId!!, articleIssuer!!, articleUrl!!, 0, false, sourceType)
            callbackId = (articleId?.hashCode() ?: 0).toLong()
            ArticleLoader.getInstance()
                .loadFeed(articleId!!, articleIssuer!!, articleUrl!!, false, CallbackEvent(callbackId, true))
            return
        }

        // For other sources the stored copy is used. If it has no body, the entry is pushed as not
        // shown and the reload dialog opens.
        val article = ApiEngineHelper.getInstance().getOneArticle(ReaderApp.getInstance(), articleIssuer!!, articleId!!)
        "article for id:$articleId is $article"
        if (article != null && article.body != null && !article.body!!.isEmpty()) {
            BackStack.getInstance().pushOrUpdate(articleId!!, articleIssuer!!, articleUrl!!, 0, true, sourceType)
            if (!TextUtils.isEmpty(articleId)) {
                val paramsBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                paramsBuilder.setArticleId(articleId!!)
                paramsBuilder.setArticleType(article.type)
                paramsBuilder.setScreen("Article")
                AnalyticsTracker.getInstance()
                    .trackEvent(ReaderApp.getInstance(), "ScreenView", paramsBuilder.build())
            }
            postAria(article)
            adapter!!.setData(article.body)
            adapter!!.reset()
            scheduleScrollRestore()
            invalidateOptionsMenu()
            return
        }

        BackStack.getInstance().pushOrUpdate(articleId!!, articleIssuer!!, articleUrl!!, 0, false, sourceType)
        showReloadDialog(articleId!!, articleIssuer!!, articleUrl!!)
    }

    /**
     * To load article from net if it currently doesn't load
     */
    private fun loadArticleFromNetwork(pUseSnack: Boolean) {
        val backStack = BackStack.getInstance()
        // The entry is pushed as not shown before the request is sent. Example: the same articleId
        // always gives the same callbackId through hashCode.
        backStack.pushOrUpdate(articleId!!, articleIssuer!!, articleUrl!!, 0, false, sourceType)
        "try to load article with id:$articleId"
        callbackId = (articleId?.hashCode() ?: 0).toLong()
        ArticleLoader.getInstance()
            .loadFeed(
                articleId!!,
                articleIssuer!!,
                articleUrl!!,
                false,
                CallbackEvent(callbackId, pUseSnack)
            )
    }

    // Runs on a worker thread; the result is delivered through the event bus.
    private fun fetchPopularComments() {
        // Reads the fields once. The posted result carries this id, so the handler can drop it if
        // the article changed in the meantime.
        val issuer = articleIssuer
        val id = articleId
        val response = CommentsRepository.loadPopularComments(issuer!!, id!!, 2)
        IncomingPopularCommentsResult(id, true, response).post()
    }

    /**
     * Goes back to the news feed with the given feed selected.
     */
    fun openFeed(pFeedId: String) {
        // A preloaded article opened from another source only posts the feed tab after 100 ms and
        // finishes. Every other case starts SplashActivity with feed_id and then finishes.
        if (isArticleLoaded) {
            val from = createdFrom
            if (from != 80 && from != 120 && from != 130) {
                SelectedNewsTab(pFeedId).postDelayed(100L)
                finish()
                return
            }
        }
        val launcher = ActivityStarter.Builder(SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .putString("feed_id", pFeedId)
            .build()
        ReaderApp.getInstance().mainHandler.post(launcher)
        finish()
    }

    fun showArticleNotFoundDialog() {
        val matchedColor = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)

        val resources = resources

        val themeId = if (matchedColor == 1) R.style.Base_AlertDialog_AppCompat else R.style.Base_Theme_AppCompat_Light
        AlertDialog.Builder(ContextThemeWrapper(this, themeId))
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(resources.getString(R.string.article_not_found))
            .setMessage(resources.getString(R.string.one_article_question))
            .setPositiveButton(resources.getString(R.string.yes_text)) { dialog, whichButton ->
                progressView!!.visibility = View.VISIBLE
                progressView!!.startLoading()
                // Reuses the existing stateEvent when there is one, so the retried task's reply
                // passes the check in the BaseStateEvent handler.
                if (stateEvent == null) {
                    stateEvent = BaseStateEvent()
                }
                LoadStateTask(stateEvent).execute(LoadStateTask::class.java.simpleName, null)
            }
            .setNegativeButton(resources.getString(R.string.no_text)) { dialog, whichButton ->
                finish()
            }.show()
    }



    companion object {
        private val TAG = ArticleActivity::class.java.simpleName
        /**
         * The key used in onSaveInstanceState to write the first visible position and in onCreate
         * to read it back.
         */
        const val SCROLLING_POSITION_KEY = "scrolling_position"

    }

}
