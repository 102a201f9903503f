/*
 * Shows one tag's feed as a list. Each create or new intent reads the feed, tag and optional
 * program from the extras, loads cached short articles on the IO dispatcher and hands them to the
 * adapter. When a program is given, the adapter also gets a click listener and the program's
 * podcast episodes from an observed playlist. EventBus delivers article bundles, which replace the
 * list, and OpenArticles events, which find a cached full article and open ArticleActivity.
 * onDestroy ends both the bus registration and the coroutine scope.
 */
package ru.belrolia.reader5.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ActivityTagsBestBinding
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.reader4.ui.view.ProgressView
import ru.belrolia.reader.activity.ArticleActivity
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity as ArticlesActivity
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.feed.OpenArticles
import ru.belrolia.reader5.adapter.FeedAdapter
import ru.belrolia.reader5.data.broadcast.Program
import ru.belrolia.reader5.data.podcast.EpisodeKt
import ru.belrolia.reader5.listener.ProgramArticleOnClickListener
import ru.belrolia.reader5.ui.utils.setBestToolBarFont
import ru.belrolia.reader5.util.podcast.PodcastRepository
import java.io.Serializable

class BestTagActivity : NavigationBaseActivity() {
    private var mRecyclerView: RecyclerView? = null
    private var mLlm: LinearLayoutManager? = null
    internal var feedAdapter: FeedAdapter? = null
    var onArticleClickListener: ProgramArticleOnClickListener? = null
    internal var tagItem: TagItem? = null
    internal var tagFeed: Feed? = null
    internal var tagProgram: Program? = null
    private var mProgressView: ProgressView? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope. The Main dispatcher lets
     * coroutine bodies touch views. The scope is cancelled in onDestroy.
     */
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private lateinit var binding: ActivityTagsBestBinding

    fun toolBar(): Toolbar = binding.sp21Appbar.toolbarSimpleLayout.toolbarSimple

    companion object {
        /**
         * Holds the simple name of the aliased ArticlesActivity class, not of this activity.
         */
        private val TAG = ArticlesActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTagsBestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The guard avoids registering twice, which greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setSupportActionBar(toolBar())
        toolBar().setBestToolBarFont()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        mRecyclerView = binding.newsList
        mRecyclerView!!.apply {
            setHasFixedSize(true)
            mLlm = LinearLayoutManager(this@BestTagActivity, LinearLayoutManager.VERTICAL, false)
            layoutManager = mLlm
            // 60 is the same source value that the OpenArticles handler filters on and that is
            // sent as article_parent_source.
            feedAdapter = FeedAdapter(this@BestTagActivity, 60)
            feedAdapter?.setSearch(true)
            feedAdapter?.setHasStableIds(true)
            onArticleClickListener = ProgramArticleOnClickListener(this@BestTagActivity)
            adapter = feedAdapter
            mProgressView = binding.progressView
            // The list starts without a spinner; onEventMainThread(ArticleBundle) also hides it.
            mProgressView!!.visibility = View.GONE
        }
        // This runs last because handleIntent writes to the adapter created above.
        handleIntent(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu is inflated; returning true still lets the empty menu be shown.
        return true
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The scope is cancelled before the adapter closes, so a pending handleIntent coroutine
        // cannot reach the closed adapter. After the adapter is nulled, the later feedAdapter?.
        // calls do nothing.
        uiScope.cancel()
        feedAdapter?.close()
        feedAdapter = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent reloads the same views with the new extras.
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {

            finish()

            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Back is handled on key-up by finishing, and the event is consumed.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * If the intent has no extras, the current list stays as it is. The tagFeed and tagItem extras
     * must be present, because the casts throw on null. tagProgram may be absent.
     */
    private fun handleIntent(data: Intent) {
        uiScope.launch {
            val extras = data.extras
            if (extras == null) {
                return@launch
            }
            val serializable1 = extras.getSerializable("tagFeed")

            tagFeed = serializable1 as Feed
            tagItem = extras.getSerializable("tagItem") as TagItem
            tagProgram = extras.getSerializable("tagProgram") as Program?
            val feed = tagFeed!!
            // The feed id comes from the first block only, so blocks must be non-empty.
            val feedId = feed.blocks[0].complexId
            toolBar().setTitle(feed.title)

            // setFeedId and the cache read run off the main thread. The rest resumes on Main with
            // the result.
            val feedData = withContext(Dispatchers.IO) {
                feedAdapter?.setFeedId(feedId)
                ApiEngineHelper.getInstance().getShortArticlesFromCache(
                    feedId
                )
            }
            // With a program, the toolbar title set above is cleared. Episodes then arrive
            // asynchronously through the observer, which is tied to this activity's lifecycle.
            if (tagProgram != null) {
                feedAdapter?.setOnArticleClickListener(onArticleClickListener)
                feedAdapter?.setTagProgram(tagProgram)
                toolBar().title = ""
                // the programme's episodes with their audio: its podcast playlist
                PodcastRepository.getPodcastsById(tagProgram!!.podcastId).observe(this@BestTagActivity) { playlist ->
                    feedAdapter?.setEpisodes(playlist?.episodes?.filterNotNull()?.map { EpisodeKt.getEpisodeBodyItem(it) })
                }
            }
            // This runs after the observer is attached. A null cache result passes null to the
            // adapter.
            feedAdapter?.setData(feedData?.list)
        }
    }

    /**
     * A null bundle is ignored. A null list clears the adapter, and the progress view is hidden
     * either way.
     */
    fun onEventMainThread(articleBundle: ArticleBundle?) {
        if (articleBundle != null) {
            val list = articleBundle.list
            val adapter = feedAdapter

            if (list != null && adapter != null) {
                adapter.setData(list)
            } else {
                adapter?.clearData()
            }
            mProgressView!!.visibility = View.GONE
        }
    }

    /**
     * The handler only acts for source 60, a known tagFeed and a non-empty article id.
     */
    fun onEventMainThread(event: OpenArticles) {
        if (event.articleParentSource != 60) {
            return
        }
        val feed = tagFeed ?: return
        if (TextUtils.isEmpty(event.articleId)) {
            return
        }
        // The lookup uses the full-article cache for the same first block that handleIntent
        // loaded.
        val block = feed.blocks?.firstOrNull() ?: return
        val articleBundle =
            ApiEngineHelper.getInstance().getArticlesFullFromCache(
                ReaderApp.getInstance(),
                block.complexId
            )
        val articles: List<IArticle>? = articleBundle?.list
        if (articleBundle == null || articles == null || articles.isEmpty()) {
            return
        }
        var article: IArticle? = null
        // Takes the first ArticleFull whose id matches, ignoring case. Entries of other types are
        // skipped.
        for (a in articles) {
            if (a !is ArticleFull) {
                continue
            }
            if (event.articleId!!.equals(a.id, true)) {
                article = a
                break
            }
        }
        article ?: return
        val fullArticle = article as ArticleFull
        // The article itself is passed as a Serializable along with isArticleLoaded true, so the
        // extras carry its full content.
        val intent = Intent(this, ArticleActivity::class.java).putExtra(
            "ArticleId", fullArticle.id
        ).putExtra(
            "Issuer", fullArticle.issuer

        ).putExtra(
            "Url", fullArticle.url
        ).putExtra(
            "Title", fullArticle.title
        ).putExtra(
            "isArticleLoaded", true
        ).putExtra(
            "article_parent_source", 60
        ).putExtra(
            "isFromWidget", false
        ).putExtra(
            "fullOneArticle", article as Serializable
        )
        startActivity(intent)
    }
}
