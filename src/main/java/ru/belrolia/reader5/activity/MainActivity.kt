/*
 * Hosts a bottom navigation bar whose tab callbacks replace the content of container_main with a
 * fragment, tagged so that later lookups can find it again by tag. onCreate registers with
 * EventBus, wires the bar, and may queue an article from a breaking-news intent. onResume checks
 * the GDPR version, then either rebuilds the OnAir tab at once when a handshake exists, or starts
 * LoadStateTask and waits for its BaseStateEvent on the bus. The back key first unwinds the
 * catalog fragments and only then defers to ExitManager. mFinishedLoadingHsEvent, wasCreated and
 * isOpenFromWidget carry state between these callbacks.
 */
package ru.belrolia.reader5.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.AnalyticsEvent
import com.AnalyticsTracker
import com.ExitManager
import com.AppConfig
import com.DeprecatedAppManager
import com.GdprUpdatedActivity
import com.UserSession
import com.LoadStateTask
import de.greenrobot.event.EventBus
import org.koin.androidx.fragment.android.setupKoinFragmentFactory

import com.google.android.material.bottomnavigation.BottomNavigationView

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.BaseStateEvent
import ru.belrolia.reader4.event.feed.ShowNewsPageFragment
import ru.belrolia.reader4.event.feed.UpdateFeedBarTitle
import ru.belrolia.reader5.data.informer.Breaking
import ru.belrolia.reader5.informer.getLinkedArticleItem
import ru.belrolia.reader5.interfaces.IActionBottomBar
import ru.belrolia.reader5.listener.BottomNavigationBarListener
import ru.belrolia.reader5.settings.ProfileProviderActivity
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.riaFontChangedFlag
import ru.belrolia.reader5.settings.main.FragmentSettingsUserLoggedOut
import ru.belrolia.reader5.ui.fragment.FeedFragment
import ru.belrolia.reader5.ui.fragment.ListOfArticlesFragment
import ru.belrolia.reader5.ui.fragment.OnAirFragment
import ru.belrolia.reader5.ui.fragment.PagerArticlesFragment
import ru.belrolia.reader5.ui.fragment.ProgramFragment
import ru.belrolia.reader5.util.NewsHolderStorage
import ru.belrolia.reader5.util.showRatingDlgIfNeeded

/**
 * The onSelected* overrides come from IActionBottomBar; the BottomNavigationBarListener built in
 * onCreate is handed this activity.
 */
class MainActivity : ProfileProviderActivity(), IActionBottomBar {
    /**
     * Token of the handshake load: created in the first onResume without a handshake, passed to
     * LoadStateTask and compared against incoming BaseStateEvents; while it is null every such
     * event is ignored.
     */
    private var mFinishedLoadingHsEvent: BaseStateEvent? = null
    private lateinit var mExitManager: ExitManager
    private var mMainContainer: View? = null
    /**
     * Read from the launch intent in onCreate and reset in onResume, so the widget's article is
     * opened only once.
     */
    private var isOpenFromWidget = false
    private lateinit var bottom_navigation: BottomNavigationView
    /**
     * True from onCreate until the first onSelectedOnAir, which uses it to skip the analytics
     * event for that first, non-user selection.
     */
    var wasCreated: Boolean = false


    private fun updateBarBg() {
    }

    private fun setupScheme() {
    }

    /**
     * The lookup finds only a fragment tagged with FeedFragment's class name, i.e. one added by
     * showFeedFragment; otherwise, or after a font change, the OnAir tab is rebuilt 100 ms later.
     */
    private fun loadOnResume() {
        val page_onair = newsPageFragment
        if (page_onair == null || riaFontChangedFlag) {
            // Cleared before posting so the next resume does not rebuild again for the same font
            // change.
            riaFontChangedFlag = false
            bottom_navigation.postDelayed({
                onSelectedOnAir()
            }, 100)
        }
        setupScheme()
    }

    /**
     * A null or empty id leaves the screen unchanged; a null title is passed on to setTitle.
     */
    private fun showFeedFragment(id: String?, title: String?) {
        if (TextUtils.isEmpty(id)) {
            return
        }
        val bundle = Bundle()
        bundle.putString("feedId", id)

        changeFragment(FeedFragment::class.java, bundle, title)
    }

    /**
     * The tag defaults to the class name, which is what newsPageFragment and
     * wasInArticlesOfCatalog search for; commit() is asynchronous, so the new fragment is not
     * findable by tag until the transaction runs.
     */
    private fun changeFragment(klass: Class<out Fragment>, bundle: Bundle?, title: String?, childTag: String? = null) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(
            R.anim.fadein,
            R.anim.fadeout
        )
        beginTransaction.replace(
            R.id.container_main,
            klass,
            bundle,
            if (childTag.isNullOrEmpty()) klass.name else childTag
        )
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_NONE)
        beginTransaction.commit()
        this.setTitle(title)
    }

    fun getCurrentFeed(): Feed? {
        val pf = this.newsPageFragment
        return pf?.currentFeed
    }

    /**
     * Restyles both label views of every bottom bar item, finding each item's view by its menu
     * item id.
     */
    fun applyFontScale() {
        for (item in 0 until bottom_navigation.menu.size()) {
            bottom_navigation.findViewById<View>(bottom_navigation.menu.getItem(item).itemId).also {
                it.findViewById<TextView>(R.id.navigation_bar_item_large_label_view).applyScaledFont(R.style.paragraph_3_m)
                it.findViewById<TextView>(R.id.navigation_bar_item_small_label_view).applyScaledFont(R.style.paragraph_3_m)
            }
        }
    }
    fun getCurrentArticles(): ArrayList<IArticle>? {
        val pf = this.newsPageFragment
        return pf?.articles
    }

    /**
     * closeIfTitleShows is called only when the pager fragment exists; back handling stops here
     * only when that call returns true.
     */
    private fun wasInArticlesOfCatalog(): Boolean {
        val pagerArticlesFragment =
            supportFragmentManager.findFragmentByTag(PagerArticlesFragment::class.java.getName()) as PagerArticlesFragment?
        return pagerArticlesFragment != null && pagerArticlesFragment.closeIfTitleShows()
    }

    /**
     * Removal runs synchronously, even after state is saved, so the result is final when true is
     * returned; false means no fragment carried the plain class-name tag.
     */
    private fun wasRemovedListArticlesFromCatalog(): Boolean {
        val fragment =
            supportFragmentManager.findFragmentByTag(ListOfArticlesFragment::class.java.name)
        return fragment != null && run {
            supportFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The Koin fragment factory must be installed before super.onCreate, where saved fragments
        // are recreated.
        setupKoinFragmentFactory()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_the_b)
        val bus = EventBus.getDefault()
        // The check keeps register from running twice for this activity; onDestroy runs unregister only when the
        // same check is true.
        if (bus.isRegistered(this) == false) {
            bus.register(this)
        }
        mExitManager = ExitManager(this)

        mMainContainer = findViewById(R.id.container_main)
        wasCreated = true

        val intent = intent
        if (intent != null) {
            val obj = intent.getSerializableExtra("BreakingObject")
            // opened from a breaking-news informer: show the linked article
            if (obj is Breaking && mMainContainer != null) {
                // Posted so the article opens after onCreate returns, on the main thread; a
                // breaking item without a linked article shows nothing.
                mMainContainer!!.post {
                    val item = (obj as Breaking).getLinkedArticleItem()
                    if (item != null) {
                        val articleBundle = Bundle()
                        articleBundle.putString("ArticleId", item!!.linkedArticleId)
                        articleBundle.putString("Url", item!!.url)
                        articleBundle.putString("PublishedAt", item!!.publishedAt.toString())
                        articleBundle.putString("Issuer", item!!.linkedArticleIssuer)
                        articleBundle.putString("Title", item!!.linkedArticleTitle)
                        articleBundle.putBoolean("isArticleLoaded", false)
                        showOneArticle(articleBundle)
                    }
                }
            }

            isOpenFromWidget = intent.getBooleanExtra("isFromWidget", false)
        }

        bottom_navigation = findViewById<View>(R.id.bottom_navigation) as BottomNavigationView
        // A null tint list keeps the icons' own colors instead of tinting them.
        bottom_navigation.setItemIconTintList(null);
        bottom_navigation?.setOnItemSelectedListener(BottomNavigationBarListener(this))
        // Marks the OnAir tab as selected at startup.
        bottom_navigation.selectedItemId = R.id.page_onair

    }

    override fun onDestroy() {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(this)) {
            bus.unregister(this)
        }
        mExitManager.release()
        super.onDestroy()
        // Runs after super.onDestroy, so the shared news storage is emptied once the activity is
        // torn down.
        NewsHolderStorage.clear()
    }

    /**
     * Re-queried on every access; null when no fragment holds this tag or its transaction is still
     * pending.
     */
    private val newsPageFragment: FeedFragment?
        get() {
            val fm = supportFragmentManager

            return fm.findFragmentByTag(FeedFragment::class.java.name) as FeedFragment?
        }

    /**
     * By this EventBus's method-name convention, delivered on the main thread.
     */
    fun onEventMainThread(baseStateEvent: BaseStateEvent) {
        // only react to the event of our own loading task
        if (mFinishedLoadingHsEvent == null) {
            return
        }
        if (mFinishedLoadingHsEvent != baseStateEvent) {
            return
        }

        // Status 2 continues to the OnAir tab; any other status closes the activity.
        if (mFinishedLoadingHsEvent!!.statusCode == 2) {
            loadOnResume()

        } else {
            finish()
        }
    }

    /**
     * Delivered on the posting thread; a null event is ignored.
     */
    fun onEvent(event: UpdateFeedBarTitle?) { // bus event
        event ?: return
        setTitle(event.getTitle())
    }

    /**
     * Back is handled in order: a removed article list falls back to the News tab, then the pager
     * may close its title, and only then does ExitManager decide the result.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wasRemovedListArticlesFromCatalog()) {
                onSelectedNews()
                return true
            } else if (wasInArticlesOfCatalog()) {
                return true
            }
            mExitManager.onBackKey(event)
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    override fun onPause() {
        // Runs before super.onPause so the values are committed whenever the activity leaves the
        // foreground.
        ApiEngineHelper.getInstance().commitDutyValues()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        applyFontScale()
        // The handshake's GDPR terms are shown until their version is the accepted one.
        val gdprVersion = AppConfig.getGdprInfo2()?.getVersion()
        // A missing or empty version never opens the GDPR screen.
        if (!gdprVersion.isNullOrEmpty() && gdprVersion != UserSession.getGdprAcceptedVersion()) {
            startActivity(Intent(this, GdprUpdatedActivity::class.java))
        }
        DeprecatedAppManager.saveDeprecationState()
        // The first fragment in the manager's list decides what happens; with none, autoselect
        // starts true.
        val top = supportFragmentManager.fragments.let { if (it.isNotEmpty()) it.first() else null  }?.let { it::class.java }
        var autoselect = top == null
        // For example, resuming on an OnAirFragment leaves autoselect false, so neither the
        // handshake load nor the widget and rating steps run; on the settings screen it is rebuilt
        // through onSelectedMore.
        when (top) {
            FeedFragment::class.java -> autoselect = true
            FragmentSettingsUserLoggedOut::class.java -> {
                onSelectedMore()
            }
        }
        if (autoselect) {
            if (AppConfig.hasHandshake()) {
                loadOnResume()
            } else {
                // The same event object is reused across resumes, so the one that
                // onEventMainThread compares against stays unchanged.
                if (mFinishedLoadingHsEvent == null) {
                    mFinishedLoadingHsEvent = BaseStateEvent()
                }
                val task = LoadStateTask(mFinishedLoadingHsEvent)
                task.execute(LoadStateTask::class.java.simpleName, null)
            }

            if (isOpenFromWidget) {
                isOpenFromWidget = false
                // Hands the whole launch extras to showOneArticle; the rating dialog is considered
                // only when not opened from the widget.
                showOneArticle(intent.getExtras()!!)
            } else {
                showRatingDlgIfNeeded(this)
            }
        }
    }

    override fun onSelectedMore() {
        AnalyticsEvent.AnalyticsEventBuilder()
            .putExtra("Icon", "Press")
            .let { AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "SettingsScreen", it.build()) }
        // The empty title clears the bar title while settings are shown.
        changeFragment(FragmentSettingsUserLoggedOut::class.java, null, "")
    }

    override fun onSelectedNews() {
        AnalyticsEvent.AnalyticsEventBuilder()
            .putExtra("Icon", "Press")
            .let { AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "Feed", it.build()) }
        val bundle = Bundle()
        val FEED_ID_MAIN = "main"
        bundle.putString("BUNDLE_KEY_FEED_ID", FEED_ID_MAIN)
        bundle.putBoolean("HAS_BACK_BUTTON", false)
        bundle.putBoolean("HAS_PINNED_TAGS", true)
        changeFragment(
            ListOfArticlesFragment::class.java,
            bundle,
            "",
            ListOfArticlesFragment::class.java.name + FEED_ID_MAIN
        )
    }

    override fun onSelectedOnAir() {
        // Only selections after the first one from onCreate are reported to analytics.
        if (!wasCreated) {
            AnalyticsEvent.AnalyticsEventBuilder()
                .putExtra("Icon", "Press")
                .let {
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "OnAir", it.build())
                }
        }
        wasCreated = false
        val bundle = Bundle()
        val FEED_ID_MAIN_LIST = "main-list"
        bundle.putString("BUNDLE_KEY_FEED_ID", FEED_ID_MAIN_LIST)
        changeFragment(
            OnAirFragment::class.java,
            bundle,
            "",
            OnAirFragment::class.java.name
        )
    }

    override fun onSelectedProgram() {
        AnalyticsEvent.AnalyticsEventBuilder()
            .putExtra("Icon", "Press")
            .let { AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "Program", it.build()) }
        val bundle = Bundle()
        val FEED_ID_MAIN = "main"
        bundle.putString("BUNDLE_KEY_FEED_ID", FEED_ID_MAIN)
        bundle.putBoolean("HAS_BACK_BUTTON", false)
        changeFragment(
            ProgramFragment::class.java,
            bundle,
            "",
            ProgramFragment::class.java.name
        )
    }

    /**
     * A non-empty feed_id from the launch intent wins, with a null title; otherwise the default
     * feed's id and title are used, e.g. a default feed with an empty id shows nothing.
     */
    fun onEventMainThread(event: ShowNewsPageFragment) {
        var feedId: String? = null
        var feedName: String? = null
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("feed_id"))) {
            feedId = intent.getStringExtra("feed_id")
        }
        if (feedId == null) {
            val feed = AppConfig.getDefaultFeed()
            if (feed != null && !TextUtils.isEmpty(feed.id)) {
                feedId = feed.id
                feedName = feed.title
            }
        }

        if (feedId == null) {
            return
        }
        showFeedFragment(feedId, feedName)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false keeps the options menu from being shown.
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
}
