/*
 * Shows a quiz passed in the launching intent as a full-screen BestContentQuiz view with a
 * theme-tinted toolbar, and handles links from the quiz to other articles. Tapping a link stores
 * it, stamps a new mCallbackId and asks ArticleLoader to load it. The loader's result returns as a
 * CallbackEvent through EventBus, which this activity listens to only between onStart and onStop.
 * Depending on the result code, the handler opens a cached copy in ArticleActivity, opens the link
 * in a browser, or offers a dialog that retries the load. The home button flags the best-article
 * fragment for refresh when a quiz result exists, then closes the activity.
 */
package ru.belrolia.reader5.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.ActivityStarter
import com.ArticleLinkListener
import com.ArticleLoader
import com.ContextColorResolver
import de.greenrobot.event.EventBus
import com.PageSelectedEvent
import java.lang.ref.WeakReference
import java.util.Hashtable
import ru.belrolia.reader.R
import ru.belrolia.reader.activity.ArticleActivity
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.event.CallbackEvent
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent
import ru.belrolia.reader4.event.RebindPollResult
import ru.belrolia.reader4.event.favorite.FavoriteBundle
import ru.belrolia.reader4.event.feed.SelectedNewsTab
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent
import ru.belrolia.reader5.fragment.ArticleFragmentBest
import ru.belrolia.reader5.settings.getQuizResult
import ru.belrolia.reader5.ui.quiz.BestContentQuiz
import ru.belrolia.reader5.ui.quiz.QuizActivityAdapter
import ru.belrolia.reader5.ui.utils.setBestToolBarFontColor
import ru.belrolia.reader5.ui.view.ProgressViewBest
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.reader5.util.showBestDlg
import androidx.core.content.ContextCompat

class BestQuizActivity : AnimationOverriddenActivityBase(), ArticleLinkListener {

    companion object {
        private val TAG = BestQuizActivity::class.java.simpleName

    }

    private var mProgressView: ProgressViewBest? = null

    /**
     * Holds weak references so this cache does not keep fragments alive; getFragmentRef returns
     * null both for an unknown id and for a fragment already collected.
     */
    var fragmentReferences: Hashtable<Int, WeakReference<Fragment>> = Hashtable()

    private var mActionBar: ActionBar? = null

    private var mLinkedArticle: LinkedArticleItem? = null

    override fun selected(pData: LinkedArticleItem) {
        "selected id:${pData.linkedArticleId} issuer:${pData.linkedArticleIssuer}"
        // All three of id, issuer and url must be non-empty; otherwise the tap is ignored and the
        // previous link and callback id stay in place.
        if (!TextUtils.isEmpty(pData.linkedArticleId) && !TextUtils.isEmpty(pData.linkedArticleIssuer) && !TextUtils.isEmpty(pData.url)) {
            mLinkedArticle = pData
            // Adding the current time makes repeated taps on the same article produce different
            // ids. For example, a hash of 5 at time 1000 gives 1005, and a later tap gives a new
            // value, so a late reply to the first request no longer matches and is dropped.
            mCallbackId = pData.linkedArticleId!!.hashCode() + System.currentTimeMillis()
            ArticleLoader.getInstance().loadFeed(
                pData.linkedArticleId!!,
                pData.linkedArticleIssuer!!,
                pData.url!!,
                false,
                CallbackEvent(mCallbackId)
            )
        }
    }

    override fun setCallbackId(callbackId: Long) {
    }

    private fun showReloadDialog(id: String, issuer: String, url: String) {
        ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        // On the positive button, the load is retried with a fresh callback id; the cancel button
        // does nothing here.
        showBestDlg(
            this@BestQuizActivity,
            R.string.article_not_found,
            R.string.one_article_question,
            R.string.yes_text,
            R.string.settings_social_account_dlg_cancel, {
                // Only the id is checked; the url may be empty because callers pass it through
                // orEmpty.
                if (!TextUtils.isEmpty(id)) {
                    "try to load article with id:$id"
                    mCallbackId = id.hashCode() + System.currentTimeMillis()
                    ArticleLoader.getInstance().loadFeed(
                        id,
                        issuer,
                        url,
                        false,
                        CallbackEvent(mCallbackId)
                    )
                }
            })
    }

    /**
     * Assigned in onCreate before the view is shown, so it must not be read earlier.
     */
    private lateinit var bestContentQuiz: BestContentQuiz

    /**
     * Stays 0 until the first load request; only a CallbackEvent carrying this exact id is
     * handled.
     */
    var mCallbackId: Long = 0

    fun getFragmentRef(fragmentId: Int): Fragment? {
        return fragmentReferences.get(fragmentId)?.get()
    }

    fun putFragmentRefToCache(fragmentId: Int, fragment: Fragment) {
        fragmentReferences[fragmentId] = WeakReference(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh launch clears the adapter's static state, while a recreation with saved state
        // keeps it.
        if (savedInstanceState == null) {
            QuizActivityAdapter.mState = null
        }

        // Throws if the activity is started without extras; the url itself may be null.
        val url = intent.extras!!.getString("url")

        bestContentQuiz = BestContentQuiz(this, quiz(), url).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setContentView(bestContentQuiz)

        // Looked up inside the quiz view set above, so this must follow setContentView; the !!
        // throws if that layout lacks the view.
        mProgressView = findViewById(ru.belrolia.reader.R.id.loadingProgressView)
        mProgressView!!.visibility = View.GONE

        // A single theme colour tints the overflow icon, the toolbar text and the navigation icon.
        val color = ContextColorResolver.resolveColor(this, R.attr.on_surface_font)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.overflowIcon?.let {
            // mutate() lets the tint change only this drawable instance, not other users of the
            // same resource.
            val drawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(drawable.mutate(), color )
            toolbar.overflowIcon = drawable
            toolbar.setBestToolBarFontColor(color)
        }

        mActionBar = supportActionBar
        mActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
        }

        // Runs after setDisplayHomeAsUpEnabled so that the up icon is present and can be tinted.
        toolbar.navigationIcon?.let {
            val drawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(drawable.mutate(), color )
            toolbar.navigationIcon = drawable
        }
    }

    override fun onNavigateUp(): Boolean {
        return super.onNavigateUp()
    }

    override fun onNavigateUpFromChild(child: Activity): Boolean {
        return super.onNavigateUpFromChild(child)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart, so events reach this activity only while it is
        // started, and it is never registered twice.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For example, a getQuizResult of -1 skips the refresh flag, but RebindPollResult is still
        // posted and the activity still finishes. Other menu items are reported as not handled.
        if (android.R.id.home == item.itemId) {
            val qId = quiz().id
            val r = getQuizResult(qId)
            if (r >= 0) {
                ArticleFragmentBest.needToRefresh = true
            }
            RebindPollResult(null).post()

            finish()
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Any news-tab selection closes this screen.
     */
    fun onEvent(event: SelectedNewsTab) {
        finish()
    }

    fun onEventMainThread(bundle: FavoriteBundle?) {
        bundle?.list?.let {
        }
    }

    fun onEventMainThread(event: PageSelectedEvent) {

    }

    fun onEventMainThread(pCallbackEvent: CallbackEvent) {
        "CallbackEvent, id:${pCallbackEvent.eventId}, errCode:${pCallbackEvent.errorCode}, errMess:${pCallbackEvent.errorDescription}"
        "actual Callback id:${mCallbackId}"
        // Replies to other or older requests are ignored.
        if (pCallbackEvent.eventId == mCallbackId) {
            // Code 300 ends handling silently, with no dialog or navigation.
            if (pCallbackEvent.errorCode == 300) {
                return
            }

            // The url is captured first because the replacement item built below is given only an
            // issuer and an id.
            val linkUrl = mLinkedArticle?.url
            if (!TextUtils.isEmpty(pCallbackEvent.articleId) && !TextUtils.isEmpty(pCallbackEvent.issuer)) {
                mLinkedArticle = LinkedArticleItem().apply {
                    setIssuer(pCallbackEvent.issuer)
                    setId(pCallbackEvent.articleId)
                }
            }

            // Codes other than 200 and 2 fall back to a locally stored copy of the article.
            if (pCallbackEvent.errorCode != 200 && pCallbackEvent.errorCode != 2) {
                if (!TextUtils.isEmpty(mLinkedArticle!!.linkedArticleId) && !TextUtils.isEmpty(
                        mLinkedArticle!!.linkedArticleIssuer
                    )
                ) {
                    val article = ApiEngineHelper.getInstance().getOneArticle(
                        ReaderApp.getInstance(),
                        mLinkedArticle!!.linkedArticleIssuer!!,
                        mLinkedArticle!!.linkedArticleId!!
                    )
                    "article for id:${mLinkedArticle!!.linkedArticleId} is $article"
                    // A stored article is opened only if its body is non-empty; otherwise the
                    // reload dialog is shown.
                    if (article != null && article.body != null && !article.body?.isEmpty()!!) {
                        // These four fields are required because they are passed into the extras
                        // with !!.
                        if (!TextUtils.isEmpty(article.id) && !TextUtils.isEmpty(article.url)
                            && !TextUtils.isEmpty(article.issuer) && !TextUtils.isEmpty(article.title)
                        ) {
                            // NEW_TASK together with CLEAR_TOP reuses an existing ArticleActivity
                            // on the stack if there is one.
                            ActivityStarter.Builder(ArticleActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putString("ArticleId", article.id!!)
                                .putString("Url", article.url!!)
                                .putString("PublishedAt", article.publishedAt.toString())
                                .putString("Issuer", article.issuer!!)
                                .putString("Title", article.title!!)
                                .putBoolean("isArticleLoaded", true)
                                .build()
                                .apply {
                                    // The built starter is posted to the main handler, so the
                                    // activity starts after this event handler returns.
                                    ReaderApp.getInstance().mainHandler.post(this)
                                }
                            return
                        }
                    }

                    showReloadDialog(
                        mLinkedArticle!!.linkedArticleId!!, mLinkedArticle!!.linkedArticleIssuer!!,
                        linkUrl.orEmpty()
                    )
                } else if (mLinkedArticle != null && !TextUtils.isEmpty(mLinkedArticle?.linkedArticleId) && !TextUtils.isEmpty(
                        mLinkedArticle?.linkedArticleIssuer
                    )
                ) {
                    showReloadDialog(
                        mLinkedArticle!!.linkedArticleId!!, mLinkedArticle!!.linkedArticleIssuer!!,
                        linkUrl.orEmpty()
                    )
                }
            } else {
                // For codes 200 and 2, the link opens in a browser; if no browser intent can be
                // started, the reload dialog is offered instead.
                if (mLinkedArticle != null && !TextUtils.isEmpty(mLinkedArticle?.linkedArticleId) && !TextUtils.isEmpty(
                        mLinkedArticle?.linkedArticleIssuer
                    ) && !TextUtils.isEmpty(linkUrl)
                ) {
                    if (!IntentHelper.startBrowserIntent(this, linkUrl!!)) {
                        showReloadDialog(
                            mLinkedArticle!!.linkedArticleId!!,
                            mLinkedArticle!!.linkedArticleIssuer!!,
                            linkUrl
                        )
                    }
                }
            }
        }
    }

    fun onEventMainThread(event: LikeDislikeOperationStartedEvent) {
        if (isResumedState) {
        }
    }

    fun onEventMainThread(event: LikeDislikeOperationFinishedEvent) {
        // A toast is shown only when the event carries a message.
        if (!TextUtils.isEmpty(event.message)) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
        }
    }

    fun onEventMainThread(event: FavoriteOperationFinishedEvent) {
        if (!TextUtils.isEmpty(event.message)) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
        }
        // The options menu is rebuilt after every favourite operation, whether or not it had a
        // message.
        invalidateOptionsMenu()
    }

    fun quiz(): Quiz {
        // The quiz is read and cast from the extras on every call; it throws if the extras are
        // missing or hold something other than a Quiz.
        return intent.extras!!.getSerializable("quiz") as Quiz
    }
}
